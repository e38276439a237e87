package app.dynamic;

/**
 * Runs a host's queued actions once the delegate arrives.
 */
public interface ActionFlusher {
    void flush(LifecycleEvent event);
}
