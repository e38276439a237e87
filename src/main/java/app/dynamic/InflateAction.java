/*
 * Queued lifecycle step at stage 0, ahead of create at stage 1, that forwards the captured
 * activity, attribute bundle and saved state to the host delegate's onInflate; the event passed to
 * run is not read.
 */
package app.dynamic;

import android.app.Activity;
import android.os.Bundle;

import java.util.Objects;

public final class InflateAction implements LifecycleAction {
    public final Activity activity;
    public final Bundle attrs;
    public final Bundle savedState;

    public final LifecycleHost host;

    public InflateAction(LifecycleHost host, Activity activity, Bundle attrs, Bundle savedState) {
        this.activity = activity;
        this.attrs = attrs;
        this.savedState = savedState;

        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final int getStage() {
        return 0;
    }

    @Override
    public final void run(LifecycleEvent event) {
        this.host.getDelegate().onInflate(this.activity, this.attrs, this.savedState);
    }
}
