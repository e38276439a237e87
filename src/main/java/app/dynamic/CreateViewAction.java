/*
 * Queued lifecycle step at stage 2 that asks the host's delegate to build its view and installs
 * the result as the child of a container frame.
 */
package app.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

public final class CreateViewAction implements LifecycleAction {
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle savedState;

    public final LifecycleHost host;

    public CreateViewAction(LifecycleHost host, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;

        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final int getStage() {
        return 2;
    }

    @Override
    public final void run(LifecycleEvent event) {
        // Emptying the container first keeps a repeated run from stacking a second delegate view
        // beside the one added earlier.
        this.container.removeAllViews();
        this.container.addView(this.host.getDelegate().onCreateView(this.inflater, this.parent, this.savedState));
    }
}
