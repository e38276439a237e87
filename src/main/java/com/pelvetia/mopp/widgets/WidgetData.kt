package com.pelvetia.mopp.widgets

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit
import md.CalendarUtils
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The widgets' data, kept in the app's SharedPreferences: the configuration that Dart last sent
 * (language, baseUrl, token, extra), the state (revision, changed on every save; dirty) and the
 * content of each widget kind (chart, extra, timestamp, and message or loading where they apply).
 * Saves and publications take this object's lock.
 */
object WidgetData {
    private const val PREFERENCES = "desktop_widgets"
    private const val CONFIGURATION = "configuration"
    private const val REVISION = "revision"
    private const val DIRTY = "dirty"
    private const val STALE_AFTER_MILLIS = 30 * 60 * 1000L

    /** The archive API refused the token (HTTP 401), or reported the user logged out. */
    class Unauthorized : Exception()

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun contentKey(kind: Int) = "content-$kind"

    private fun stored(context: Context, kind: Int): JSONObject? =
        preferences(context).getString(contentKey(kind), null)?.let { JSONObject(it) }

    private fun isConfigured(configuration: JSONObject) =
        configuration.optString("baseUrl").isNotEmpty() && configuration.optString("token").isNotEmpty()

    /**
     * Stores the configure map, changes the revision and marks the data dirty, then makes sure the
     * hourly prefetch work is queued (work already queued is kept). True when the map differs from
     * the stored one.
     */
    @Synchronized
    fun saveFromMap(context: Context, map: Map<*, *>): Boolean {
        val configuration = JSONObject(map).toString()
        val preferences = preferences(context)
        val changed = preferences.getString(CONFIGURATION, null) != configuration
        preferences.edit()
            .putString(CONFIGURATION, configuration)
            .putLong(REVISION, preferences.getLong(REVISION, 0) + 1)
            .putBoolean(DIRTY, true)
            .apply()
        val work = PeriodicWorkRequest.Builder(DesktopWidgetWorker::class.java, 1, TimeUnit.HOURS)
            .setInputData(Data.Builder().putBoolean("prefetch-personal-chart", true).build())
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            DesktopWidgetProvider.PREFETCH_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            work,
        )
        return changed
    }

    fun loadConfiguration(context: Context): JSONObject =
        preferences(context).getString(CONFIGURATION, null)?.let { JSONObject(it) } ?: JSONObject()

    fun getState(context: Context): JSONObject {
        val preferences = preferences(context)
        return JSONObject()
            .put(REVISION, preferences.getLong(REVISION, 0))
            .put(DIRTY, preferences.getBoolean(DIRTY, false))
    }

    fun markDirty(context: Context, dirty: Boolean) {
        preferences(context).edit().putBoolean(DIRTY, dirty).apply()
    }

    /** The stored content of the kind; before any, a loading or an open-the-app message. */
    fun load(context: Context, kind: Int): JSONObject = stored(context, kind)
        ?: if (isConfigured(loadConfiguration(context))) {
            JSONObject().put("loading", true).put("message", "加载中...")
        } else {
            JSONObject().put("message", "请打开墨应刷新")
        }

    /**
     * Fetches the kind's chart from the archive API and stores it with the configured extra and the
     * time, clearing dirty. Kinds 1 and 3 need no data. Logged out stores the login message; any
     * other failure gives the stored content marked as the offline cache.
     */
    fun loadCurrent(context: Context, kind: Int): JSONObject {
        if (kind == 1 || kind == 3) return JSONObject()
        val configuration = loadConfiguration(context)
        if (!isConfigured(configuration)) return load(context, kind)
        val content = try {
            JSONObject()
                .put("chart", LegacyChart.buildChartJson(kind) { path -> request(configuration, path) })
                .put("extra", configuration.optJSONObject("extra") ?: JSONObject())
                .put("timestamp", System.currentTimeMillis())
        } catch (e: Unauthorized) {
            JSONObject()
                .put("chart", JSONObject().put("hasSelf", false))
                .put("message", "请先登录并设置本人档案")
        } catch (e: Exception) {
            return load(context, kind).put("message", "离线缓存")
        }
        synchronized(this) {
            preferences(context).edit()
                .putString(contentKey(kind), content.toString())
                .putBoolean(DIRTY, false)
                .apply()
        }
        return content
    }

    /** GET of baseUrl + path with the token; the body parsed as a JSON object or array. */
    private fun request(configuration: JSONObject, path: String): Any? {
        val connection = URL(configuration.optString("baseUrl").trimEnd('/') + path)
            .openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Authorization", "Bearer " + configuration.optString("token"))
            val status = connection.responseCode
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) throw Unauthorized()
            if (status !in 200..299) throw IOException("HTTP $status for $path")
            val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            return JSONTokener(body).nextValue()
        } finally {
            connection.disconnect()
        }
    }

    /**
     * True when the data is dirty, when no content is stored for the kind, or when its timestamp
     * lies on an earlier day than now or more than 30 minutes before it.
     */
    fun shouldRefresh(context: Context, kind: Int, now: Long): Boolean {
        if (preferences(context).getBoolean(DIRTY, false)) return true
        val timestamp = stored(context, kind)?.optLong("timestamp") ?: return true
        val earlierDay = CalendarUtils.format("yyyyMMdd", Date(timestamp)) <
            CalendarUtils.format("yyyyMMdd", Date(now))
        return earlierDay || now - timestamp > STALE_AFTER_MILLIS
    }

    /** Runs block(content) under this object's lock, so no save lands between the two. */
    @Synchronized
    fun <R> withContent(context: Context, kind: Int, content: JSONObject, block: (JSONObject) -> R): R =
        block(content)

    fun prefetchPersonalChart(context: Context) {
        loadCurrent(context, 4)
    }
}
