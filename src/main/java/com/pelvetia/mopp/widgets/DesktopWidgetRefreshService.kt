/*
 * Runs the desktop widget refresh as a JobScheduler job on one background thread, with a shared
 * RefreshState whose running flag lets the work stop early and decides whether jobFinished is
 * reported. schedule builds extras holding a random request id and a prefetch flag, tries an
 * expedited job on Android 12+ when asked, and otherwise queues an immediate-deadline job under
 * the same fixed JOB_ID. onStopJob cancels the run only when the stopped job's request id matches
 * the current state, and onDestroy clears the flag and interrupts the executor.
 */
package com.pelvetia.mopp.widgets

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

class DesktopWidgetRefreshService : JobService() {

/**
 * Ties one job's parameters to its cancel flag and Future; running starts true and is cleared by
 * the worker, onStopJob or onDestroy.
 */
class RefreshState(val params: JobParameters) {
    val running: AtomicBoolean = AtomicBoolean(true)
    var future: Future<*>? = null
}

private val executor: ExecutorService = Executors.newSingleThreadExecutor()

/**
 * Holds only the latest run: each onStartJob replaces it, so onStopJob compares request ids
 * against this run.
 */
private var state: RefreshState? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val refreshState = RefreshState(params)
        state = refreshState
        refreshState.future = executor.submit {
            runRefresh(this, params, refreshState)
        }
        // True means the work continues on the executor, so runRefresh must report jobFinished
        // itself.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        val current = state ?: return true
        val refreshParams = current.params
        // Because JOB_ID is fixed, a newer request replaces the pending job; comparing the UUID
        // extras keeps a stop for another request from cancelling the current run.
        val matchesCurrentRequest = refreshParams.extras
            .getString(REQUEST_EXTRA_KEY) ==
            params.extras.getString(REQUEST_EXTRA_KEY)
        if (!matchesCurrentRequest) return true
        // Clearing the flag first makes the worker's finally skip jobFinished for a job the system
        // has already stopped; returning true asks for a reschedule.
        current.running.set(false)
        current.future?.cancel(true)
        return true
    }

override fun onDestroy() {
    state?.running?.set(false)
    // shutdownNow interrupts the running refresh, and the executor accepts no later work.
    executor.shutdownNow()
    super.onDestroy()
}

companion object {
    const val JOB_ID = 915355
    const val REQUEST_EXTRA_KEY = "refresh-request"

    private fun runRefresh(service: DesktopWidgetRefreshService, params: JobParameters, refreshState: RefreshState) {
        // Only a failed refresh (an Exception) asks the scheduler to retry.
        var reschedule = false
        try {
            try {
                val manager = AppWidgetManager.getInstance(service.applicationContext)
                val personalWidgetIds = manager.getAppWidgetIds(
                    ComponentName(service.applicationContext, PersonalChartWidget::class.java)
                )
                if (params.extras.getBoolean("prefetch-personal-chart", false)) {
                    // The prefetch runs only when the job asked for it, no PersonalChartWidget is
                    // placed, and the job has not been stopped.
                    if (personalWidgetIds.isEmpty() && isActive(refreshState)) {
                        WidgetData.prefetchPersonalChart(service.applicationContext)
                    }
                }
                // The lambda hands the running flag to refreshAllWidgets so it can check for a
                // stop between steps.
                DesktopWidgetProvider.helper.refreshAllWidgets(service.applicationContext, true) {
                    isActive(refreshState)
                }
            } catch (e: Exception) {
                reschedule = true
                Log.w("DesktopWidget", "Refresh job failed (${e.javaClass.simpleName})")
            }
        } finally {
            // getAndSet lets jobFinished run only if nothing else cleared the flag first, so a
            // stopped or destroyed job is never reported twice.
            if (refreshState.running.getAndSet(false)) {
                service.jobFinished(params, reschedule)
            }
        }
    }

    private fun isActive(refreshState: RefreshState) = refreshState.running.get()

    fun buildJobInfo(context: Context, extras: PersistableBundle, expedited: Boolean): JobInfo {
        val component = ComponentName(context, DesktopWidgetRefreshService::class.java)
        val builder = JobInfo.Builder(JOB_ID, component)
            .setExtras(extras)
            .setBackoffCriteria(30_000, JobInfo.BACKOFF_POLICY_LINEAR)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && expedited) {
            builder.setExpedited(true)
        } else {
            // A zero override deadline makes the job eligible to run at once.
            builder.setOverrideDeadline(0)
        }
        return builder.build()
    }

    /**
     * Synchronized so the pending-job check and the schedule call cannot interleave between two
     * callers.
     */
    @Synchronized
    fun schedule(context: Context, expedited: Boolean, prefetchPersonalChart: Boolean) {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Non-expedited requests merge into a pending job; expedited ones always schedule,
        // replacing it with new extras.
        if (!expedited && scheduler.allPendingJobs.any { it.id == JOB_ID }) return
        val extras = PersistableBundle().apply {
            putBoolean("prefetch-personal-chart", prefetchPersonalChart)
            putString(REQUEST_EXTRA_KEY, UUID.randomUUID().toString())
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && expedited) {
            val expeditedResult = scheduler.schedule(buildJobInfo(context, extras, expedited = true))
            // If the expedited job is refused, the code falls through and queues the same extras
            // as a normal immediate job.
            if (expeditedResult == JobScheduler.RESULT_SUCCESS) return
        }
        val result = scheduler.schedule(buildJobInfo(context, extras, expedited = false))
        if (result != JobScheduler.RESULT_SUCCESS) {
            Log.w("DesktopWidget", "Unable to schedule widget refresh")
        }
    }
}
}
