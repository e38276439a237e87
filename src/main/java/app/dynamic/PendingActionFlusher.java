/*
 * Lets the host handle an event, then runs the queued actions in list order, empties the queue and
 * unhooks itself as the host's flusher.
 */
package app.dynamic;

import java.util.Objects;

public final class PendingActionFlusher implements ActionFlusher {
    public final LifecycleHost host;

    public PendingActionFlusher(LifecycleHost host) {
        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final void flush(LifecycleEvent event) {
        LifecycleHost host = this.host;
        host.handleEvent(event);

        for (LifecycleAction action : host.getPendingActions()) {
            action.run(host.getDelegate());
        }

        // Clearing after the loop avoids modifying the list mid-iteration.
        host.getPendingActions().clear();
        host.setPendingActionFlusher(null);
    }
}
