/*
 * Queued lifecycle step at stage 5, after start at 4, that calls onResume on the host's delegate
 * and ignores the event it is given.
 */
package app.dynamic;

import java.util.Objects;

public final class ResumeAction implements LifecycleAction {
    public final LifecycleHost host;

    public ResumeAction(LifecycleHost host) {
        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final int getStage() {
        return 5;
    }

    @Override
    public final void run(LifecycleEvent event) {
        this.host.getDelegate().onResume();
    }
}
