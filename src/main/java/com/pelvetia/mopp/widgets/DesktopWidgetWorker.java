/*
 * Does no widget work itself: it asks the shared helper to schedule a non-manual widget refresh,
 * passing on the prefetch-personal-chart flag from its input data (false when that key is absent),
 * and then reports success.
 */
package com.pelvetia.mopp.widgets;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DesktopWidgetWorker extends Worker {
    public DesktopWidgetWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "parameters");
    }

    @Override
    @NotNull
    public ListenableWorker.Result doWork() {
        DesktopWidgetProvider.UpdateHelper updateHelper = DesktopWidgetProvider.helper;
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // Mask 2 makes manual false; the job reports success whenever requestRefresh returns.
        DesktopWidgetProvider.UpdateHelper.requestRefreshWithDefaults(updateHelper, context, false, getInputData().getBoolean("prefetch-personal-chart", false), 2, null);
        ListenableWorker.Result result = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "success(...)");
        return result;
    }
}
