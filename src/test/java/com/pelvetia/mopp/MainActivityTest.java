/*
 * Drives MainActivity under Robolectric in two ways: as Dart would, by invoking its native method
 * channels through the engine's binary messenger, and as the system would, by feeding it intents
 * and callbacks. Each test builds a fresh activity with start and talks to it through call, which
 * adds the package prefix to the channel name and records the reply in an Answer. The push SDK's
 * PushManager singleton and SplashActivity's static launch flag outlive a single test. For that
 * reason the @Before hook empties the feedback list and badge, and the @After hook clears the
 * flag.
 */
package com.pelvetia.mopp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.getui.getuiflut.GetuiflutPlugin;
import com.igexin.sdk.PushManager;
import com.pelvetia.mopp.widgets.DesktopWidgetProvider;
import com.pelvetia.mopp.widgets.DesktopWidgetRefreshService;
import com.pelvetia.mopp.widgets.WidgetData;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Jobs 2 to 9: MainActivity on the Flutter host stand-in, driven as Dart and the system drive it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One notification tap with a payload, a task id, a numeric action "7" and a client id. The
     * activity both reports the click from these extras and keeps them pending for Dart.
     */
    private final Intent pushIntent = new Intent(Intent.ACTION_VIEW)
            .putExtra("payload", "{\"id\":1}").putExtra("gttask", "task-1")
            .putExtra("gtaction", "7").putExtra("cid", "client");

    /** What the native side answered to a Dart call. */
    static final class Answer implements MethodChannel.Result {
        /**
         * Stays null until the activity replies, so a null kind means the handler has deferred its
         * answer, as in the vendor review test.
         */
        String kind;
        /**
         * Holds the success result, or only the code on error; notImplemented leaves it null.
         */
        Object value;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            // Only the code is kept, so tests compare error codes and never messages.
            value = errorCode;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    @Before
    public void clearPushStandIn() {
        // The SDK instance is process-wide, so feedback left over from an earlier test would break
        // the index-0 and isEmpty checks.
        PushManager.getInstance().feedback.clear();
        PushManager.getInstance().badgeNum = null;
    }

    @After
    public void resetLaunchFlag() {
        // Starting MainActivity sets this static flag, and SplashActivity takes its repeat-launch
        // path when it is set, so each test must leave it false.
        SplashActivity.setLaunched(false);
    }

    private static MainActivity start(Intent intent) {
        // setup runs create, start, resume and visible, so every channel handler is registered
        // before the first call.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Answer call(MainActivity activity, String channel, String method, Object arguments) {
        Answer answer = new Answer();
        // The reply lands in the Answer whenever the handler answers; a handler that holds its
        // reply leaves the Answer empty on return.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .invokeNative("com.pelvetia.mopp/" + channel, new MethodCall(method, arguments), answer);
        return answer;
    }

    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startStoresThePushIntentAndReportsItsClick() {
        MainActivity activity = start(pushIntent);
        assertTrue(SplashActivity.isLaunched());
        // Two children: the Flutter content and the splash overlay that the splash remove call
        // later takes away, leaving one.
        assertEquals(2, content(activity).getChildCount());
        String feedback = PushManager.getInstance().feedback.get(0);
        // The click report starts with the task id and a "|" and ends with "|" and the action; the
        // part in between is not checked.
        assertTrue(feedback, feedback.startsWith("task-1|") && feedback.endsWith("|7"));

        Answer first = call(activity, "push_native", "consumePendingNotificationIntent", null);
        Map<?, ?> pending = (Map<?, ?>) first.value;
        assertEquals("{\"id\":1}", pending.get("payload"));
        assertEquals("7", pending.get("gtaction"));
        assertEquals("client", ((Map<?, ?>) pending.get("extras")).get("cid"));
        // A second consume returns null, so the pending push intent is handed out only once.
        assertNull(call(activity, "push_native", "consumePendingNotificationIntent", null).value);
    }

    @Test
    public void aNonNumericPushActionReportsNothing() {
        // Copies the shared intent before changing it. A non-numeric action such as "open"
        // suppresses the click report but still reaches Dart unchanged.
        MainActivity activity = start(new Intent(pushIntent).putExtra("gtaction", "open"));
        assertTrue(PushManager.getInstance().feedback.isEmpty());
        assertEquals("open", ((Map<?, ?>) call(activity, "push_native", "consumePendingNotificationIntent", null).value).get("gtaction"));
    }

    @Test
    public void aNewPushIntentGoesToDartAndStaysPendingUntilDartHandlesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Nothing listens on push_native on the Dart side yet, so the new intent stays pending for
        // a later consume.
        controller.newIntent(pushIntent);
        assertEquals("{\"id\":1}", ((Map<?, ?>) call(activity, "push_native", "consumePendingNotificationIntent", null).value).get("payload"));

        Object[] delivered = new Object[1];
        // Once Dart handles the channel, the next new intent is sent straight to it and counts as
        // handled, which leaves nothing pending.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().setDartHandler("com.pelvetia.mopp/push_native",
                (call, result) -> {
                    delivered[0] = call.argument("gttask");
                    result.success(null);
                });
        controller.newIntent(pushIntent);
        assertEquals("task-1", delivered[0]);
        assertNull(call(activity, "push_native", "consumePendingNotificationIntent", null).value);
    }

    @Test
    public void wechatExtInfoIsConsumedOnceAndNeedsItsFlag() {
        ShowMessageFromWX.Req request = new ShowMessageFromWX.Req();
        request.message = new WXMediaMessage();
        request.message.messageExt = "ext-info";
        Bundle extras = new Bundle();
        // toBundle writes the request's fields into extras, which the activity reads back from the
        // nested intent.
        request.toBundle(extras);
        Intent fluwx = new Intent("callback.action", Uri.parse("callback://data")).putExtras(extras);
        // The fluwx intent is nested under KEY_FLUWX_EXTRA; its action and data come back as
        // callbackAction and callbackData.
        Intent wechat = new Intent().putExtra("KEY_FLUWX_EXTRA", fluwx);

        MainActivity activity = start(new Intent(wechat).putExtra("FLAG_PAYLOAD_FROM_WECHAT", true));
        Map<?, ?> info = (Map<?, ?>) call(activity, "wx_native", "consumePendingWxExtInfo", null).value;
        assertEquals("ext-info", info.get("extMsg"));
        assertEquals("showMessage", info.get("source"));
        assertEquals("callback.action", info.get("callbackAction"));
        assertEquals("callback://data", info.get("callbackData"));
        assertNull(call(activity, "wx_native", "consumePendingWxExtInfo", null).value);

        // Without FLAG_PAYLOAD_FROM_WECHAT the same nested extras are ignored, and nothing is
        // pending.
        assertNull(call(start(wechat), "wx_native", "consumePendingWxExtInfo", null).value);
    }

    @Test
    public void resetBadgeClearsNotificationsAndThePushBadge() {
        MainActivity activity = start(new Intent());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // A posted notification gives resetBadge something to cancel.
        notifications.notify(1, new Notification());
        Answer answer = call(activity, "push_native", "resetBadge", null);
        assertEquals(Boolean.TRUE, answer.value);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The badge starts null after the @Before hook, so 0 shows that resetBadge set it.
        assertEquals(Integer.valueOf(0), PushManager.getInstance().badgeNum);
    }

    @Test
    public void removeFadesTheOverlayAndClosesTheSplashEvenWhenRepeated() {
        // A live splash is needed so that isFinishing can show the close broadcast took effect.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity activity = start(new Intent());
        int[] closes = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closes[0]++;
            }
        }, new IntentFilter(SplashActivity.ACTION_CLOSE_SPLASH));

        assertEquals(Boolean.TRUE, call(activity, "splash", "remove", null).value);
        // Advances the main looper by 500 ms so the overlay's removal, which is scheduled on it,
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, content(activity).getChildCount());
        assertTrue(splash.isFinishing());
        assertEquals(1, closes[0]);

        // A second remove, after the overlay is already gone, still answers true and broadcasts
        // close again, so the count reaches two.
        assertEquals(Boolean.TRUE, call(activity, "splash", "remove", null).value);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closes[0]);
        // An unknown method on the splash channel answers notImplemented.
        assertEquals("notImplemented", call(activity, "splash", "other", null).kind);
    }

    @Test
    public void pluginsFollowThePrivacyConsent() {
        MainActivity activity = start(new Intent());
        FlutterEngine.Plugins plugins = activity.getFlutterEngine().getPlugins();
        // Without consent 16 plugins are registered and the push plugin is absent; enabling it
        // brings the count to 27, so the call adds 11.
        assertEquals(16, plugins.registered.size());
        assertFalse(plugins.has(GetuiflutPlugin.class));
        assertEquals(Boolean.TRUE, call(activity, "privacy_native", "enable_getui_plugin", null).value);
        assertEquals(27, plugins.registered.size());

        // Writes the agreed flag under the shared_preferences plugin's file name and "flutter."
        // key prefix. commit is synchronous, so the next start already sees the consent.
        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("flutter.privacy_policy_agreed", true).commit();
        MainActivity consented = start(new Intent());
        assertEquals(27, consented.getFlutterEngine().getPlugins().registered.size());
        assertEquals(Boolean.TRUE, call(consented, "privacy_native", "enable_getui_plugin", null).value);
        // Enabling again on an already-consented activity adds nothing: 27 both before and after.
        assertEquals(27, consented.getFlutterEngine().getPlugins().registered.size());
    }

    @Test
    public void configureSavesTheMapAndSchedulesTheRefresh() throws Exception {
        MainActivity activity = start(new Intent());
        Map<String, Object> configuration = Map.of("baseUrl", "http://127.0.0.1:9", "token", "t", "language", "zh-Hans");
        // Answers with the storage name even before the test WorkManager exists.
        assertEquals("widget_storage", call(activity, "desktop_widgets", "configure", configuration).value);
        // A non-map argument is answered notImplemented rather than with an error.
        assertEquals("notImplemented", call(activity, "desktop_widgets", "configure", "not a map").kind);

        // With the test WorkManager in place, the same call can also enqueue the unique prefetch
        // work checked below.
        WorkManagerTestInitHelper.initializeTestWorkManager(activity);
        Answer answer = call(activity, "desktop_widgets", "configure", configuration);
        assertEquals("success", answer.kind);
        assertEquals("t", WidgetData.INSTANCE.loadConfiguration(activity).optString("token"));
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // The refresh is scheduled twice over: as a JobScheduler job with the service's id and as
        // unique WorkManager work.
        assertEquals(DesktopWidgetRefreshService.JOB_ID, scheduler.getAllPendingJobs().get(0).getId());
        assertEquals(1, WorkManager.getInstance(activity)
                .getWorkInfosForUniqueWork(DesktopWidgetProvider.PREFETCH_WORK_NAME).get().size());
    }

    @Test
    public void vendorReviewAnswersEachCase() {
        MainActivity activity = start(new Intent());
        // An unknown vendor gets vendor_not_supported. A known vendor whose market app is not
        // installed gets its own unavailable code.
        assertEquals("vendor_not_supported", ((Map<?, ?>) call(activity, "app_review", "requestVendorReview", Map.of("vendor", "acme")).value).get("notShowReasonCode"));
        assertEquals("vivo_market_unavailable", ((Map<?, ?>) call(activity, "app_review", "requestVendorReview", Map.of("vendor", "vivo")).value).get("notShowReasonCode"));

        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        // Installing this market package makes the next request start the review activity for a
        // result instead of answering at once.
        shadowOf(activity.getPackageManager()).installPackage(market);
        Answer huawei = call(activity, "app_review", "requestVendorReview", Map.of("vendor", "HUAWEI"));
        // No reply yet: the answer waits for the activity result.
        assertNull(huawei.kind);
        Intent review = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.huawei.appmarket.intent.action.guidecomment", review.getAction());
        // While one review is outstanding, a request for another vendor is answered busy at once.
        assertEquals("vendor_review_busy", ((Map<?, ?>) call(activity, "app_review", "requestVendorReview", Map.of("vendor", "oppo")).value).get("notShowReasonCode"));

        // Delivering the result for request code 102 completes the held call, which then answers
        // with the submitted code.
        shadowOf(activity).receiveResult(review, 102, null);
        assertEquals("huawei_rating_submitted", ((Map<?, ?>) huawei.value).get("notShowReasonCode"));
    }

    @Test
    public void actionModeMenuKeepsOnlyCopyCutPasteAndSelectAll() {
        MainActivity activity = start(new Intent());
        RoboMenu menu = new RoboMenu(activity);
        // Six items: four allowed ids, plus shareText and an arbitrary id 42 that the activity
        // should remove.
        for (int id : new int[] {android.R.id.copy, android.R.id.shareText, android.R.id.cut, android.R.id.paste, 42, android.R.id.selectAll}) {
            menu.add(0, id, 0, "item");
        }
        // A minimal ActionMode whose only behaviour is returning the prepared menu.
        activity.onActionModeStarted(new ActionMode() {
            @Override public void setTitle(CharSequence title) { }
            @Override public void setTitle(int resId) { }
            @Override public void setSubtitle(CharSequence subtitle) { }
            @Override public void setSubtitle(int resId) { }
            @Override public void setCustomView(View view) { }
            @Override public void invalidate() { }
            @Override public void finish() { }
            @Override public Menu getMenu() { return menu; }
            @Override public CharSequence getTitle() { return null; }
            @Override public CharSequence getSubtitle() { return null; }
            @Override public View getCustomView() { return null; }
            @Override public MenuInflater getMenuInflater() { return null; }
        });
        // Four items survive: copy, cut, paste and select all.
        assertEquals(4, menu.size());
        assertNull(menu.findItem(android.R.id.shareText));
        assertNull(menu.findItem(42));
    }
}
