package app.dynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the delegate once it has arrived, the lifecycle actions queued until then, and the flusher
 * that will replay them.
 */
public class LifecycleHost {
    LifecycleEvent delegate;
    final List<LifecycleAction> pendingActions = new ArrayList<>();
    ActionFlusher pendingActionFlusher;

    public LifecycleEvent getDelegate() {
        return delegate;
    }

    /** Takes the arrived delegate. */
    public void handleEvent(LifecycleEvent event) {
        this.delegate = event;
    }

    public List<LifecycleAction> getPendingActions() {
        return pendingActions;
    }

    public void setPendingActionFlusher(ActionFlusher flusher) {
        this.pendingActionFlusher = flusher;
    }
}
