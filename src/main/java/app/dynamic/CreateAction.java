/*
 * Queued lifecycle step at stage 1 that replays onCreate on the host's delegate with the saved
 * state it captured; the event given to run is not read.
 */
package app.dynamic;

import android.os.Bundle;

import java.util.Objects;

public final class CreateAction implements LifecycleAction {
    public final Bundle savedState;

    public final LifecycleHost host;

    public CreateAction(LifecycleHost host, Bundle savedState) {
        this.savedState = savedState;

        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final int getStage() {
        return 1;
    }

    @Override
    public final void run(LifecycleEvent event) {
        this.host.getDelegate().onCreate(this.savedState);
    }
}
