/*
 * A deferred step: its stage number plus work run against an event.
 */
package app.dynamic;

public interface LifecycleAction {
    int getStage();
    void run(LifecycleEvent event);
}
