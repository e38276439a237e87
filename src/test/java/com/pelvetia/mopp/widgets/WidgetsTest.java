/*
 * Tests the home-screen widget providers, their stored data in WidgetData and the refresh job, all
 * under Robolectric. Widgets are placed through the shadow AppWidgetManager. The Launcher shadow
 * routes partial updates through the full update so that text and visibility can be read back from
 * the shown views. Archive data comes from a loopback HttpServer that serves files under /archive
 * in the test resources, with per-path overrides in answers. configure stores that server's URL
 * along with the token, language and extra map. The refresh job is started by hand from the
 * pending JobInfo and polled until it finishes. setUp installs the test WorkManager and clears the
 * provider's static publish record, and stopServer shuts the server down after each test.
 */
package com.pelvetia.mopp.widgets;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.pelvetia.mopp.AppRes;
import com.pelvetia.mopp.AppResources;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import md.CalendarUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Jobs 10 to 15: the six widgets placed through the host's AppWidgetManager, their data and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.Launcher.class)
public class WidgetsTest {
    /** Robolectric's widget host drops partial updates; a launcher merges them into the shown views. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // Sends partial updates down the shadow's full update path, so they reach the views
            // that text and shown read.
            updateAppWidget(appWidgetId, views);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Places widgets and returns the view each widget currently shows.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
    /**
     * Tests read its pending jobs to see what the providers and the worker scheduled.
     */
    private final JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    /** Paths the archive API answers differently from the files in src/test/resources/archive. */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * The stored extra map: suitable and avoid lists, tag objects, an analysis text and scores
     * given as strings, which the week and energy widgets render.
     */
    private final Map<String, Object> extra = Map.of("yi", List.of("祭祀", "出行"), "ji", List.of("动土"),
            "tags", List.of(Map.of("tag", "贵人"), Map.of("tag", "财运")), "yunShiAnalyze", "宜静",
            "score", "86", "cyScore", "70", "qgScore", "60", "syScore", "90");
    /**
     * Set only by serveArchive and null in tests that never start it, hence the null check in
     * stopServer.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // The publish record is static, so publish times from an earlier test would otherwise make
        // this test's renders look unchanged and be skipped.
        DesktopWidgetProvider.publishedByWidget.clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The archive API: a loopback server answering each path with its file, the query ignored. */
    private String serveArchive() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the returned URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // An override in answers takes precedence over the resource file for the same path.
            String body = answers.get(path);
            if (body == null) {
                InputStream file = WidgetsTest.class.getResourceAsStream("/archive" + path);
                // A path with no resource file gets an empty body.
                body = file == null ? "" : new String(file.readAllBytes(), UTF_8);
            }
            byte[] bytes = body.getBytes(UTF_8);
            // An empty body is sent as 404 with length -1, meaning no body; any other body is sent
            // as 200 with its exact length.
            exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void configure(String baseUrl) {
        // Points archive requests at the given base URL, with a fixed token, simplified-Chinese
        // language and the extra map.
        WidgetData.INSTANCE.saveFromMap(context, Map.of("baseUrl", baseUrl, "token", "token-1", "language", "zh-Hans", "extra", extra));
    }

    private int place(Class<? extends DesktopWidgetProvider> kind) {
        // Every kind is created with the four-pillars layout. The provider's render on placement
        // then replaces it, which is why each kind shows its own views.
        return host.createWidget(kind, AppResources.Layout.widgetFourPillars);
    }

    private String text(int widgetId, int viewId) {
        // Reads from the view the host currently shows, so it sees the latest update.
        return ((TextView) host.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private boolean shown(int widgetId, int viewId) {
        return host.getViewFor(widgetId).findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    private static JobParameters parameters(PersistableBundle extras) {
        // Builds parameters with the service's job id and the given extras; the other fields are
        // empty, false or null.
        return new JobParameters(null, null, DesktopWidgetRefreshService.JOB_ID, extras, new Bundle(), null, 0,
                false, false, false, null, null, null);
    }

    /** Starts the job the way the host's JobScheduler would, and waits for jobFinished. */
    private DesktopWidgetRefreshService runRefreshJob() throws InterruptedException {
        // Assumes the job to run is the first pending one.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        DesktopWidgetRefreshService service = Robolectric.setupService(DesktopWidgetRefreshService.class);
        // true means the work continues off the calling thread until the service calls
        // jobFinished.
        assertTrue(service.onStartJob(parameters(job.getExtras())));
        // Polls every 10 ms for at most 500 rounds, about five seconds. It returns whether or not
        // the job finished, so callers assert that themselves.
        for (int i = 0; i < 500 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
        }
        return service;
    }

    @Test
    public void eachKindRendersWhenPlaced() {
        int pillars = place(TodayPillarsWidget.class);
        // Expected values are computed from the same date the widgets render, so the test does not
        // depend on a fixed day.
        Date now = new Date();
        Lunar lunar = CalendarUtils.INSTANCE.lunarOf(now);
        EightChar eightChar = lunar.getEightChar();
        assertEquals("墨应 · 四柱", text(pillars, AppResources.Id.headerTitle));
        assertEquals(CalendarUtils.INSTANCE.format("MM.dd", now) + " · 周" + lunar.getWeekInChinese(),
                text(pillars, AppResources.Id.pillarsTitle));
        assertEquals("年", text(pillars, AppRes.Ids.pillar1Title));
        // Each pillar shows its stem and branch in two views; joined, they equal the lunar
        // library's pillar string.
        assertEquals(eightChar.getYear(), text(pillars, AppRes.Ids.pillar1Gan) + text(pillars, AppRes.Ids.pillar1Zhi));
        assertEquals(eightChar.getDay(), text(pillars, AppRes.Ids.pillar3Gan) + text(pillars, AppRes.Ids.pillar3Zhi));
        assertEquals(eightChar.getTime(), text(pillars, AppRes.Ids.pillar4Gan) + text(pillars, AppRes.Ids.pillar4Zhi));

        int calendar = place(TodayCalendarWidget.class);
        assertEquals(CalendarUtils.INSTANCE.format("dd", now), text(calendar, AppResources.Id.dayNumber));
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(calendar, AppResources.Id.lunarDate));
        assertEquals(CalendarUtils.INSTANCE.format("yyyy年M月", now), text(calendar, AppResources.Id.yearMonth));

        int week = place(WeeklyGanzhiWidget.class);
        List<CalendarTables.Day> days = CalendarTables.INSTANCE.getDays();
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one indexes days from Sunday at 0. A
        // Wednesday, for example, is 4 and gives index 3.
        int today = CalendarUtils.INSTANCE.calendarOf(now).get(java.util.Calendar.DAY_OF_WEEK) - 1;
        assertEquals("日", text(week, days.get(0).getWeekday()));
        assertEquals("六", text(week, days.get(6).getWeekday()));
        assertEquals("今", text(week, days.get(today).getToday()));
        // (today + 1) % 7 wraps Saturday, index 6, round to Sunday at 0; only today's cell carries
        // the mark.
        assertEquals("", text(week, days.get((today + 1) % 7).getToday()));
        assertTrue(text(week, AppResources.Id.hourRange).contains(":00–"));

        // The personal kinds have no own profile yet: the prompt stands in for the content.
        for (Class<? extends DesktopWidgetProvider> kind : List.of(MyBaziWidget.class, PersonalChartWidget.class, TodayEnergyWidget.class)) {
            int id = place(kind);
            assertTrue(shown(id, AppResources.Id.promptContainer));
            assertFalse(shown(id, AppResources.Id.contentContainer));
            assertEquals("请打开墨应刷新", text(id, AppResources.Id.promptMessage));
            assertEquals("点击打开墨应", text(id, AppResources.Id.promptHint));
        }
    }

    @Test
    public void configuredTraditionalLanguageShowsTraditionalCharacters() {
        // Only the language is saved, and that alone switches the headers and prompts to
        // traditional characters.
        WidgetData.INSTANCE.saveFromMap(context, Map.of("language", "zh-Hant"));
        int week = place(WeeklyGanzhiWidget.class);
        assertEquals("墨應 · 一週干支", text(week, AppResources.Id.headerTitle));
        assertEquals("本週曆法", text(week, AppResources.Id.weekTitle));
        int bazi = place(MyBaziWidget.class);
        assertEquals("請開啟墨應重新整理", text(bazi, AppResources.Id.promptMessage));
        assertEquals("點擊開啟墨應", text(bazi, AppResources.Id.promptHint));
    }

    @Test
    public void refreshJobFillsEveryPlacedWidgetFromTheArchiveApi() throws Exception {
        configure(serveArchive());
        int bazi = place(MyBaziWidget.class);
        int chart = place(PersonalChartWidget.class);
        int week = place(WeeklyGanzhiWidget.class);
        int energy = place(TodayEnergyWidget.class);
        // Before the job runs, the chart widget shows a loading prompt.
        assertEquals("加载中...", text(chart, AppResources.Id.promptMessage));

        // A completed run clears the dirty flag in WidgetData's state.
        assertTrue(shadowOf(runRefreshJob()).getIsJobFinished());
        assertFalse(WidgetData.INSTANCE.getState(context).optBoolean("dirty"));

        assertEquals("林一 · 乾造", text(bazi, AppResources.Id.pillarsTitle));
        assertEquals("庚", text(bazi, AppRes.Ids.pillar1Gan));
        assertEquals("子", text(bazi, AppRes.Ids.pillar4Zhi));

        assertTrue(shown(chart, AppResources.Id.contentContainer));
        assertEquals("墨应 · 林一", text(chart, AppResources.Id.headerTitle));
        // Rows follow the order of getPillars: the four flowing and luck pillars, then year,
        // month, day and hour. Columns are title, stem, branch, star and first hidden stem, as
        // built from the archive files.
        String[][] expected = {{"流日", "甲", "子", "偏印", "癸正官"}, {"流月", "丙", "寅", "比肩", "甲偏印"},
                {"流年", "乙", "巳", "正印", "丙比肩"}, {"大运", "癸", "未", "正官", ""}, {"年柱", "庚", "午", "偏财", "丁劫财"},
                {"月柱", "壬", "午", "七杀", "丁劫财"}, {"日柱", "丙", "寅", "日主", "甲偏印"}, {"时柱", "戊", "子", "食神", "癸正官"}};
        for (int i = 0; i < 8; i++) {
            CalendarTables.Pillar pillar = CalendarTables.INSTANCE.getPillars().get(i);
            assertEquals(expected[i][0], text(chart, pillar.getTitle()));
            assertEquals(expected[i][1], text(chart, pillar.getGan()));
            assertEquals(expected[i][2], text(chart, pillar.getZhi()));
            assertEquals(expected[i][3], text(chart, pillar.getStar()));
            assertEquals(expected[i][4], text(chart, pillar.getHidden().get(0)));
        }
        assertEquals("日主 丙火", text(chart, AppResources.Id.dayMaster));
        assertTrue(text(chart, AppResources.Id.updateStatus).endsWith(" 更新"));

        assertEquals("祭祀、出行", text(week, AppResources.Id.suitableText));
        assertEquals("动土", text(week, AppResources.Id.avoidText));

        assertEquals("贵人", text(energy, CalendarTables.INSTANCE.getTags().get(0).getText()));
        // Only two tags are configured, so the third tag's background stays hidden.
        assertFalse(shown(energy, CalendarTables.INSTANCE.getTags().get(2).getBackground()));
        assertEquals("86", text(energy, AppResources.Id.fortuneScore));
        // The cyScore string "70" becomes the wealth bar's progress.
        assertEquals(70, ((ProgressBar) host.getViewFor(energy).findViewById(AppResources.Id.wealthProgress)).getProgress());
    }

    @Test
    public void prefetchStoresThePersonalChartWhenNoneIsPlaced() throws Exception {
        configure(serveArchive());
        // Schedules the job directly with no widget placed; the run must still store the chart
        // data loaded under key 4.
        DesktopWidgetRefreshService.Companion.schedule(context, false, true);
        runRefreshJob();
        assertEquals(8, WidgetData.INSTANCE.load(context, 4).getJSONObject("chart").getJSONArray("pillars").length());
    }

    @Test
    public void stopForTheCurrentRequestStopsTheRefresh() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch asked = new CountDownLatch(1);
        configure(serveArchive());
        // Replaces this path with a handler that signals it was reached and then holds the request
        // until released, so the job is caught in the middle of a refresh.
        server.createContext("/member/archive/hasBenRen", exchange -> {
            asked.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        int chart = place(PersonalChartWidget.class);
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        DesktopWidgetRefreshService service = Robolectric.setupService(DesktopWidgetRefreshService.class);
        service.onStartJob(parameters(job.getExtras()));
        assertTrue(asked.await(5, TimeUnit.SECONDS));

        PersistableBundle older = new PersistableBundle(job.getExtras());
        // A stop carrying a different request id from the running job.
        older.putString(DesktopWidgetRefreshService.REQUEST_EXTRA_KEY, "older");
        // Both stops return true, which asks the system to reschedule the job.
        assertTrue(service.onStopJob(parameters(older)));
        assertTrue(service.onStopJob(parameters(job.getExtras())));
        release.countDown();
        // Once released, the held request fails with 500; the half-second wait gives a
        // still-running job time to finish.
        Thread.sleep(500);
        // The stopped job never calls jobFinished, and the widget stays at the loading prompt.
        assertFalse(shadowOf(service).getIsJobFinished());
        assertEquals("加载中...", text(chart, AppResources.Id.promptMessage));
    }

    @Test
    public void archiveFailuresKeepTheWidgetsTelling() throws Exception {
        configure(serveArchive());
        // loadCurrent fetches from the archive and stores the result, which load then returns.
        assertTrue(WidgetData.INSTANCE.loadCurrent(context, 2).getJSONObject("chart").getBoolean("hasSelf"));

        // A logged-out answer on this path gives a login prompt and stores a chart without a self
        // profile.
        answers.put("/member/archive/hasBenRen", "{\"isLogin\": 0}");
        JSONObject loggedOut = WidgetData.INSTANCE.loadCurrent(context, 2);
        assertEquals("请先登录并设置本人档案", loggedOut.getString("message"));
        assertFalse(WidgetData.INSTANCE.load(context, 2).getJSONObject("chart").getBoolean("hasSelf"));

        // With the server gone, requests fail; the result is marked as offline cache and still has
        // no self profile.
        server.stop(0);
        server = null;
        JSONObject offline = WidgetData.INSTANCE.loadCurrent(context, 2);
        assertEquals("离线缓存", offline.getString("message"));
        assertFalse(offline.getJSONObject("chart").getBoolean("hasSelf"));
    }

    @Test
    public void legacyChartRejectsMalformedAnswers() throws Exception {
        JSONObject noSelf = new JSONObject("{\"isLogin\": 1, \"hasBenRen\": 0}");
        // buildChartJson takes a function from path to JSON answer, so each case feeds fixed JSON
        // without any server.
        assertFalse(LegacyChart.INSTANCE.buildChartJson(4, path -> noSelf).getBoolean("hasSelf"));
        // An archive id containing slashes must make it throw.
        JSONObject badId = new JSONObject("{\"hasBenRen\": 1, \"archiveId\": \"1/../2\"}");
        assertThrows(IllegalStateException.class, () -> LegacyChart.INSTANCE.buildChartJson(4, path -> badId));
        JSONObject self = new JSONObject("{\"hasBenRen\": 1, \"archiveId\": \"7\"}");
        // Only three pillar entries must also make it throw.
        JSONObject threePillars = new JSONObject().put("zhuList", new JSONArray("[{}, {}, {}]"));
        assertThrows(IllegalStateException.class, () -> LegacyChart.INSTANCE.buildChartJson(4,
                path -> path.contains("hasBenRen") ? self : threePillars));
    }

    @Test
    public void refreshButtonMarksDirtyAndSchedulesAnExpeditedJob() {
        // Clears dirty first, so the next assertion shows that the refresh button set it.
        WidgetData.INSTANCE.markDirty(context, false);
        new PersonalChartWidget().onReceive(context, new Intent(DesktopWidgetProvider.WIDGET_REFRESH_ACTION));
        assertTrue(WidgetData.INSTANCE.getState(context).optBoolean("dirty"));
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        // A refresh from the button runs expedited and without the prefetch flag.
        assertTrue(job.isExpedited());
        assertFalse(job.getExtras().getBoolean("prefetch-personal-chart"));
    }

    @Test
    public void systemBroadcastsRerenderRepublishAndForget() {
        int calendar = place(TodayCalendarWidget.class);
        DesktopWidgetProvider provider = new TodayCalendarWidget();
        // The language changes after placement, so the timezone broadcast must re-render for the
        // new title to appear.
        WidgetData.INSTANCE.saveFromMap(context, Map.of("language", "zh-Hant"));
        // Empties the queue, so the job checked next comes from the broadcast.
        scheduler.cancelAll();
        provider.onReceive(context, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals("墨應 · 今日曆法", text(calendar, AppResources.Id.headerTitle));
        assertFalse(scheduler.getAllPendingJobs().get(0).isExpedited());

        // An identical render within ten seconds is skipped; an options change publishes it anyway.
        long published = DesktopWidgetProvider.publishedByWidget.get(calendar).getTimeMillis();
        // Robolectric's SystemClock.sleep advances the fake clock by a second without real
        // waiting.
        SystemClock.sleep(1000);
        provider.onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));
        // An identical render within the window leaves the publish time unchanged.
        assertEquals(published, DesktopWidgetProvider.publishedByWidget.get(calendar).getTimeMillis());
        provider.onAppWidgetOptionsChanged(context, AppWidgetManager.getInstance(context), calendar, new Bundle());
        assertTrue(DesktopWidgetProvider.publishedByWidget.get(calendar).getTimeMillis() > published);

        // Deleting the widget drops its publish record.
        provider.onDeleted(context, new int[] {calendar});
        assertFalse(DesktopWidgetProvider.publishedByWidget.containsKey(calendar));
    }

    @Test
    public void publishWindowIsTenSecondsFromTheLastRealPublish() {
        int[] published = new int[1];
        DesktopWidgetProvider.UpdateHelper helper = DesktopWidgetProvider.helper;
        // Widget 7 publishes "a" at 1000 ms, count 1. The same "a" at 8000 ms is 7 s later, inside
        // ten seconds, so it is skipped.
        helper.publishIfChanged(7, "a", 1000, false, full -> { published[0]++; return kotlin.Unit.INSTANCE; });
        helper.publishIfChanged(7, "a", 8000, false, full -> { published[0]++; return kotlin.Unit.INSTANCE; });
        assertEquals(1, published[0]);
        // 11000 is exactly 10 s after the last real publish, so it publishes (2). Different
        // content "b" at 11500 publishes (3). The forced call at 11600 publishes despite identical
        // content (4). A time of 500, earlier than the last publish, also publishes (5).
        helper.publishIfChanged(7, "a", 11000, false, full -> { published[0]++; return kotlin.Unit.INSTANCE; });
        helper.publishIfChanged(7, "b", 11500, false, full -> { published[0]++; return kotlin.Unit.INSTANCE; });
        helper.publishIfChanged(7, "b", 11600, true, full -> { published[0]++; return kotlin.Unit.INSTANCE; });
        helper.publishIfChanged(7, "b", 500, false, full -> { published[0]++; return kotlin.Unit.INSTANCE; });
        assertEquals(5, published[0]);
    }

    @Test
    public void shouldRefreshWhenDirtyMissingOrStale() throws Exception {
        // With nothing stored for key 4, a refresh is due.
        assertTrue(WidgetData.INSTANCE.shouldRefresh(context, 4, System.currentTimeMillis()));
        configure(serveArchive());
        WidgetData.INSTANCE.loadCurrent(context, 4);
        long stamp = WidgetData.INSTANCE.load(context, 4).getLong("timestamp");
        // One minute after the stored timestamp counts as fresh and 31 minutes as stale, so the
        // limit lies between the two.
        assertFalse(WidgetData.INSTANCE.shouldRefresh(context, 4, stamp + 60_000));
        assertTrue(WidgetData.INSTANCE.shouldRefresh(context, 4, stamp + 31 * 60_000));
        // Key 2 has nothing stored, so it refreshes even one minute after key 4's timestamp.
        assertTrue(WidgetData.INSTANCE.shouldRefresh(context, 2, stamp + 60_000));
        // Dirty forces a refresh even when the data is fresh.
        WidgetData.INSTANCE.markDirty(context, true);
        assertTrue(WidgetData.INSTANCE.shouldRefresh(context, 4, stamp + 60_000));
    }

    @Test
    public void hourRangeWrapsAcrossMidnight() {
        // 23:30 and 00:10 both fall in the two-hour slot that starts at 23:00 and runs past
        // midnight; 14:10 falls in 13:00 to 15:00.
        assertEquals("子时 23:00–01:00", hourRangeAt(23, 30));
        assertEquals("子时 23:00–01:00", hourRangeAt(0, 10));
        assertEquals("未时 13:00–15:00", hourRangeAt(14, 10));
    }

    private String hourRangeAt(int hour, int minute) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(2026, java.util.Calendar.DECEMBER, 16, hour, minute);
        // Renders directly at the chosen time with empty data, then applies the RemoteViews to
        // read the hour text.
        View view = new WidgetRenderer(context, 5, new JSONObject(), calendar.getTime()).render().getViews().apply(context, null);
        return ((TextView) view.findViewById(AppResources.Id.hourRange)).getText().toString();
    }

    @Test
    public void workerQueuesANonManualRefreshWithItsPrefetchFlag() {
        // The worker runs on its own single-thread executor, with the prefetch flag as input.
        DesktopWidgetWorker worker = TestWorkerBuilder.from(context, DesktopWidgetWorker.class, Executors.newSingleThreadExecutor())
                .setInputData(new Data.Builder().putBoolean("prefetch-personal-chart", true).build()).build();
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        // The worker only queues the job: not expedited, with its prefetch flag carried into the
        // job's extras.
        assertFalse(job.isExpedited());
        assertTrue(job.getExtras().getBoolean("prefetch-personal-chart"));
    }
}
