package com.pelvetia.mopp.widgets;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ci.l_2;

import xf.m0_2;

/**
 * Background entry point that queues a non-manual refresh, taking the prefetch flag from input key
 * "prefetch-personal-chart" (default false). It always reports success, so WorkManager never
 * retries it.
 */
public final class DesktopWidgetWorker extends Worker {
    public DesktopWidgetWorker(@l_2 Context context, @l_2 WorkerParameters workerParameters) {
        super(context, workerParameters);
        m0_2.p(context, "context");
        m0_2.p(workerParameters, "parameters");
    }

    @Override
    @l_2
    public ListenableWorker.Result doWork() {
        DesktopWidgetProvider.UpdateHelper updateHelper = DesktopWidgetProvider.helper;
        Context context = getApplicationContext();
        m0_2.o(context, "getApplicationContext(...)");
        DesktopWidgetProvider.UpdateHelper.requestRefreshWithDefaults(updateHelper, context, false, getInputData().getBoolean("prefetch-personal-chart", false), 2, null);
        ListenableWorker.Result result = ListenableWorker.Result.success();
        m0_2.o(result, "success(...)");
        return result;
    }
}
