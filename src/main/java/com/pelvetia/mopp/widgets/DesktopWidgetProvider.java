/*
 * Drives six home-screen widget kinds from one provider class, where each subclass is one kind and
 * its type number is its 1-based position in widgetClasses. Launcher callbacks, time and
 * configuration broadcasts and taps on the refresh button all load stored JSON through WidgetData,
 * render it with WidgetRenderer, attach open and refresh tap targets, and hand the views to
 * AppWidgetManager. Before views go out, a SHA-256 signature of the data revision, the
 * configuration and the rendered description is checked against the static publishedByWidget map,
 * so identical output within ten seconds is dropped unless forced. Fetching new data is left to
 * DesktopWidgetRefreshService through requestRefresh.
 */
package com.pelvetia.mopp.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.RemoteViews;

import com.pelvetia.mopp.AppResources;

import java.security.MessageDigest;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Subclasses add nothing: the concrete class only selects the widget type through
 * widgetTypeOf(getClass()), and all state is static, so every provider instance shares it.
 */
public class DesktopWidgetProvider extends AppWidgetProvider {

    /**
     * Action carried by the refresh button's broadcast; onReceive matches it to mark the data
     * dirty and schedule a manual refresh.
     */
    @NotNull
    public static final String WIDGET_REFRESH_ACTION = "com.pelvetia.mopp.WIDGET_REFRESH";

    @NotNull
    public static final String PREFETCH_WORK_NAME = "prefetch-personal-chart";

    @NotNull
    public static final UpdateHelper helper = new UpdateHelper();

    /**
     * Holds the last published signature and time for each widget id and is shared by all six
     * providers; every read and write synchronizes on the map itself.
     */
    @NotNull
    public static final Map<Integer, UpdateHelper.Published> publishedByWidget = new LinkedHashMap();

    /**
     * The order here sets the widget type numbers as index + 1, so TodayPillarsWidget is 1 and
     * TodayEnergyWidget is 6; reordering changes the kind in the open link and the content
     * WidgetData loads.
     */
    @NotNull
    public static final List<Class<? extends DesktopWidgetProvider>> widgetClasses = CollectionsKt.listOf(TodayPillarsWidget.class, MyBaziWidget.class, TodayCalendarWidget.class, PersonalChartWidget.class, WeeklyGanzhiWidget.class, TodayEnergyWidget.class);

    public static final class UpdateHelper {
        /**
         * Bit 32 of mask replaces now with the current date; otherwise the arguments pass through
         * unchanged.
         */
        public static RemoteViews createViewsWithDefaults(UpdateHelper updateHelper, Context context, int appWidgetId, int widgetType, JSONObject content, Bundle options, Date now, int mask, Object marker) {
            if ((mask & 32) != 0) {
                now = new Date();
            }
            return updateHelper.createViews(context, appWidgetId, widgetType, content, options, now);
        }

        /**
         * Bit 32 of mask resets force to false before delegating to pushWidget.
         */
        public static void pushWidgetWithDefaults(UpdateHelper updateHelper, Context context, AppWidgetManager appWidgetManager, int appWidgetId, int widgetType, JSONObject content, boolean force, int mask, Object marker) {
            if ((mask & 32) != 0) {
                force = false;
            }
            updateHelper.pushWidget(context, appWidgetManager, appWidgetId, widgetType, content, force);
        }

        /**
         * Runs as the WidgetData.withContent callback from pushWidget: it renders the loaded
         * content, derives a signature, and lets publishIfChanged decide whether the views reach
         * the host and whether they go as a full or a partial update.
         */
        public static final Unit renderAndPublish(Context context, int appWidgetId, int widgetType, boolean force, AppWidgetManager appWidgetManager, JSONObject content) {
            try {
                Intrinsics.checkNotNullParameter(content, "content");
                UpdateHelper updateHelper = DesktopWidgetProvider.helper;
                WidgetRenderer.Rendered rendered = updateHelper.buildViews(context, appWidgetId, widgetType, content, new Date());
                // The signature covers the data revision, the configuration and the rendered text.
                StringBuilder builder = new StringBuilder();
                builder.append(WidgetData.INSTANCE.getState(context).optString("revision"));
                builder.append('|');
                // The configuration's text includes values such as locale, orientation and night
                // mode, so changing any of them yields a new signature even when the data is
                // unchanged.
                builder.append(context.getResources().getConfiguration());
                builder.append('|');
                builder.append(rendered.getDescription());
                String source = builder.toString();
                // getInstance declares a checked exception; the surrounding catch rethrows it
                // unchanged through sneakyThrow.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] bytes = source.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                byte[] digest = messageDigest.digest(bytes);
                // NO_WRAP keeps the signature on a single line.
                String signature = Base64.encodeToString(digest, Base64.NO_WRAP);
                Intrinsics.checkNotNull(signature);
                // With mask 4 the time is taken from SystemClock.elapsedRealtime(), in
                // milliseconds since boot; force passes through unchanged because bit 8 is clear.
                UpdateHelper.publishIfChangedWithDefaults(updateHelper, appWidgetId, signature, 0L, force, (Function1<Boolean, Unit>) fullUpdate -> publishViews(appWidgetManager, appWidgetId, rendered, (boolean) fullUpdate), 4, null);
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * fullUpdate is true only for a widget id with no publish record; later publishes use
         * partiallyUpdateAppWidget, which merges the new view actions into what the host already
         * shows.
         */
        public static final Unit publishViews(AppWidgetManager appWidgetManager, int appWidgetId, WidgetRenderer.Rendered rendered, boolean fullUpdate) {
            if (fullUpdate) {
                appWidgetManager.updateAppWidget(appWidgetId, rendered.getViews());
            } else {
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rendered.getViews());
            }
            return Unit.INSTANCE;
        }

        /**
         * Bits 2 and 4 of mask force manual and prefetchPersonalChart to false, so for example
         * mask 6 schedules a plain non-manual refresh.
         */
        public static void requestRefreshWithDefaults(UpdateHelper updateHelper, Context context, boolean manual, boolean prefetchPersonalChart, int mask, Object marker) {
            updateHelper.requestRefresh(context, (mask & 2) != 0 ? false : manual, (mask & 4) != 0 ? false : prefetchPersonalChart);
        }

        /**
         * Bit 4 takes now from SystemClock.elapsedRealtime(), and bit 8 sets force to false.
         */
        public static void publishIfChangedWithDefaults(UpdateHelper updateHelper, int appWidgetId, String signature, long now, boolean force, Function1 publish, int mask, Object marker) {
            if ((mask & 4) != 0) {
                now = SystemClock.elapsedRealtime();
            }
            updateHelper.publishIfChanged(appWidgetId, signature, now, (mask & 8) != 0 ? false : force, publish);
        }

        /**
         * Bit 4 replaces isActive with a check that always answers true, so refreshAllWidgets
         * walks every widget class.
         */
        public static void refreshAllWidgetsWithDefaults(UpdateHelper updateHelper, Context context, boolean useCurrent, Function0 isActive, int mask, Object marker) {
            if ((mask & 4) != 0) {
                isActive = () -> alwaysActive();
            }
            updateHelper.refreshAllWidgets(context, useCurrent, isActive);
        }

        public static final boolean alwaysActive() {
            return true;
        }

        @NotNull
        public final RemoteViews createViews(@NotNull Context context, int appWidgetId, int widgetType, @NotNull JSONObject content, @NotNull Bundle options, @NotNull Date now) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(options, "options");
            Intrinsics.checkNotNullParameter(now, "now");
            return buildViews(context, appWidgetId, widgetType, content, now).getViews();
        }

        /**
         * WidgetData.withContent resolves the content and passes the loaded object to
         * renderAndPublish; force goes on to publishIfChanged.
         */
        public final void pushWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int widgetType, JSONObject content, boolean force) {
            WidgetData.INSTANCE.withContent(context, widgetType, content, loaded -> renderAndPublish(context, appWidgetId, widgetType, force, appWidgetManager, loaded));
        }

        public final void requestRefresh(@NotNull Context context, boolean manual, boolean prefetchPersonalChart) {
            Intrinsics.checkNotNullParameter(context, "context");
            // This only schedules the work; the data refresh itself happens in
            // DesktopWidgetRefreshService.
            DesktopWidgetRefreshService.Companion.schedule(context, manual, prefetchPersonalChart);
        }

        @NotNull
        public final List<Class<? extends DesktopWidgetProvider>> getWidgetClasses() {
            return widgetClasses;
        }

        /**
         * Returns the 1-based position of widgetClass in widgetClasses, so MyBaziWidget gives 2; a
         * class not in the list gives 0 because indexOf returns -1.
         */
        public final int widgetTypeOf(Class<?> widgetClass) {
            return CollectionsKt.indexOf(getWidgetClasses(), widgetClass) + 1;
        }

        public final void publishIfChanged(int appWidgetId, @NotNull String signature, long now, boolean force, @NotNull Function1<? super Boolean, Unit> publish) {
            Intrinsics.checkNotNullParameter(signature, "signature");
            Intrinsics.checkNotNullParameter(publish, "publish");
            synchronized (publishedByWidget) {
                Published published = publishedByWidget.get(Integer.valueOf(appWidgetId));
                // An unchanged signature published less than 10 seconds ago is skipped unless forced.
                if (!(!force && Intrinsics.areEqual(published != null ? published.getSignatureText() : null, signature)) || 0L > (now - published.getTimeMillis()) || (now - published.getTimeMillis()) >= 10000L) {
                    // Reaching here means force was set, the signature differs, no record exists,
                    // or the record's age is negative or at least 10000 ms. For example, the same
                    // signature published at 5000 is skipped at 12000 (age 7000) but sent again at
                    // 15000 (age 10000). Only a missing record yields a full update.
                    publish.invoke(Boolean.valueOf(published == null));
                    // The record changes only when views are published, so skipped calls don't
                    // extend the ten-second window.
                    publishedByWidget.put(Integer.valueOf(appWidgetId), new Published(signature, now));
                }
            }
        }

        /**
         * widgetType must be in 1..6, because the refresh target is widgetClasses.get(widgetType -
         * 1) and a 0 from widgetTypeOf would throw IndexOutOfBoundsException.
         */
        public final WidgetRenderer.Rendered buildViews(Context context, int appWidgetId, int widgetType, JSONObject content, Date date) {
            WidgetRenderer.Rendered rendered = new WidgetRenderer(context, widgetType, content, date).render();
            RemoteViews remoteViews = rendered.getViews();
            int setup = 0;
            // setup becomes 1 only for types 2, 4, 5 and 6, when the content isn't loading and has
            // no chart with hasSelf set to true. For example, type 4 with empty content gives
            // kind=4&setup=1, while types 1 and 3 always give setup=0.
            if (CollectionsKt.listOf(2, 4, 5, 6).contains(Integer.valueOf(widgetType)) && !content.optBoolean("loading")) {
                JSONObject chartObject = content.optJSONObject("chart");
                if (chartObject == null || !chartObject.optBoolean("hasSelf")) {
                    setup = 1;
                }
            }
            Uri uri = Uri.parse("moying://widget?kind=" + widgetType + "&setup=" + setup);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            String packageName = context.getPackageName();
            // NEW_TASK is required when starting an activity from outside an activity.
            Intent openIntent = intent.setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intrinsics.checkNotNullExpressionValue(openIntent, "addFlags(...)");
            // The widget id is the request code, so each widget keeps its own PendingIntent.
            PendingIntent activity = PendingIntent.getActivity(context, appWidgetId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The refresh broadcast names the widget's own provider class, so it comes back to
            // that subclass's onReceive with WIDGET_REFRESH_ACTION and the widget id.
            Intent refreshIntent = new Intent(context, getWidgetClasses().get(widgetType - 1)).setAction(WIDGET_REFRESH_ACTION).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            Intrinsics.checkNotNullExpressionValue(refreshIntent, "putExtra(...)");
            // Reusing appWidgetId as the request code does not collide with the activity
            // PendingIntent above, because broadcast and activity PendingIntents are kept apart;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(AppResources.ViewId.widgetOpen, activity);
            remoteViews.setOnClickPendingIntent(AppResources.ViewId.widgetRefresh, broadcast);
            return rendered;
        }

        /**
         * Walks widgetClasses in order, loads content once for each kind that has placed widgets,
         * and pushes it to every instance with force false, so output that is unchanged within ten
         * seconds isn't sent again.
         */
        public final void refreshAllWidgets(@NotNull Context context, boolean useCurrent, @NotNull Function0<Boolean> isActive) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(isActive, "isActive");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int index = 0;
            for (Class<? extends DesktopWidgetProvider> widgetClass : getWidgetClasses()) {
                int widgetType = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // isActive is checked before each kind and again after its content loads, so a
                // caller can stop the walk between kinds; kinds already pushed stay updated.
                if (!isActive.invoke().booleanValue()) {
                    break;
                }
                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, widgetClass));
                Intrinsics.checkNotNull(ids);
                // Kinds with no placed widgets are skipped without loading any content.
                if (!(ids.length == 0)) {
                    WidgetData widgetData = WidgetData.INSTANCE;
                    // useCurrent selects WidgetData.loadCurrent instead of load.
                    JSONObject content = !useCurrent ? widgetData.load(context, widgetType) : widgetData.loadCurrent(context, widgetType);
                    if (isActive.invoke().booleanValue()) {
                        for (int id : ids) {
                            Intrinsics.checkNotNull(appWidgetManager);
                            pushWidgetWithDefaults(DesktopWidgetProvider.helper, context, appWidgetManager, id, widgetType, content, false, 32, null);
                        }
                    }
                }
                // widgetType equals index + 1, so this advances the index to the next class.
                index = widgetType;
            }
        }

        public UpdateHelper() {
        }

        /**
         * Rethrows any Throwable, checked ones included, without declaring it; the
         * RuntimeException return type only lets callers write throw in front of the call.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Publish record holding the signature and the elapsedRealtime time in milliseconds at
         * which it was sent; equality and hashing cover both fields.
         */
        public static final class Published {

            @NotNull
            public final String signature;
            public final long time;

            public Published(@NotNull String signature, long time) {
                Intrinsics.checkNotNullParameter(signature, "signature");
                this.signature = signature;
                this.time = time;
            }

            /**
             * Bit 1 keeps the current signature and bit 2 keeps the current time.
             */
            public static /* synthetic */ Published copy$default(Published published, String signature, long time, int mask, Object marker) {
                if ((mask & 1) != 0) {
                    signature = published.signature;
                }
                if ((mask & 2) != 0) {
                    time = published.time;
                }
                return published.copy(signature, time);
            }

            @NotNull
            public final String component1() {
                return this.signature;
            }

            public final long component2() {
                return this.time;
            }

            @NotNull
            public final Published copy(@NotNull String signature, long time) {
                Intrinsics.checkNotNullParameter(signature, "signature");
                return new Published(signature, time);
            }

            @NotNull
            public final String getSignatureText() {
                return this.signature;
            }

            public final long getTimeMillis() {
                return this.time;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Published)) {
                    return false;
                }
                Published published = (Published) obj;
                return Intrinsics.areEqual(this.signature, published.signature) && this.time == published.time;
            }

            @Override
            public int hashCode() {
                int hashCode = this.signature.hashCode();
                return (hashCode * 31) + Long.hashCode(this.time);
            }

            @Override
            @NotNull
            public String toString() {
                return "Published(signature=" + this.signature + ", time=" + this.time + ")";
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(@NotNull Context context, @NotNull AppWidgetManager appWidgetManager, int appWidgetId, @NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "manager");
        Intrinsics.checkNotNullParameter(bundle, "options");
        UpdateHelper updateHelper = helper;
        updateHelper.pushWidget(context, appWidgetManager, appWidgetId, updateHelper.widgetTypeOf(getClass()), WidgetData.INSTANCE.load(context, updateHelper.widgetTypeOf(getClass())), true);
    }

    @Override
    public void onDeleted(@NotNull Context context, @NotNull int[] ids) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ids, "ids");
        // Dropping the records means a later publish for a reused id counts as the first one and
        // goes out as a full update.
        synchronized (publishedByWidget) {
            for (int id : ids) {
                publishedByWidget.remove(Integer.valueOf(id));
            }
        }
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // super dispatches the standard widget broadcasts to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged, so those run before the checks below.
        super.onReceive(context, intent);
        if (Intrinsics.areEqual(intent.getAction(), WIDGET_REFRESH_ACTION)) {
            // The stored data is marked dirty before scheduling, and mask 4 requests a manual
            // refresh without the personal chart prefetch.
            WidgetData.INSTANCE.markDirty(context, true);
            UpdateHelper.requestRefreshWithDefaults(helper, context, true, false, 4, null);
        }
        // Time, date, timezone and configuration changes render every placed widget again from
        // stored data right away, then schedule a non-manual refresh; this check runs
        // independently of the refresh-action check above.
        if (CollectionsKt.contains(SetsKt.setOf(new String[]{Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_CONFIGURATION_CHANGED}), intent.getAction())) {
            UpdateHelper updateHelper = helper;
            // useCurrent false with mask 4 means load() is used and the walk never stops early.
            UpdateHelper.refreshAllWidgetsWithDefaults(updateHelper, context, false, null, 4, null);
            UpdateHelper.requestRefreshWithDefaults(updateHelper, context, false, false, 6, null);
        }
    }

    @Override
    public void onUpdate(@NotNull Context context, @NotNull AppWidgetManager appWidgetManager, @NotNull int[] ids) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "manager");
        Intrinsics.checkNotNullParameter(ids, "ids");
        UpdateHelper updateHelper = helper;
        int widgetType = updateHelper.widgetTypeOf(getClass());
        for (int appWidgetId : ids) {
            // force true sends each id again even when its signature matches.
            updateHelper.pushWidget(context, appWidgetManager, appWidgetId, widgetType, WidgetData.INSTANCE.load(context, widgetType), true);
        }
        // A refresh is scheduled only when this kind has widgets and WidgetData.shouldRefresh
        // agrees for the current wall-clock time.
        if (!(ids.length == 0) && WidgetData.INSTANCE.shouldRefresh(context, widgetType, System.currentTimeMillis())) {
            UpdateHelper.requestRefreshWithDefaults(updateHelper, context, false, false, 6, null);
        }
    }
}
