/*
 * Queued lifecycle step at stage 4 that calls onStart on the host's delegate; the host must be
 * non-null when the action is built.
 */
package app.dynamic;

import java.util.Objects;

public final class StartAction implements LifecycleAction {
    public final LifecycleHost host;

    public StartAction(LifecycleHost host) {
        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final int getStage() {
        return 4;
    }

    @Override
    public final void run(LifecycleEvent event) {
        this.host.getDelegate().onStart();
    }
}
