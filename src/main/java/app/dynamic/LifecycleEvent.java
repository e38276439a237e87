/*
 * The callbacks a host replays on its delegate once the delegate arrives. Only onCreateView
 * returns something: the view built for the given parent.
 */
package app.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The delegate that queued lifecycle actions are replayed against.
 */
public interface LifecycleEvent {
    void onInflate(Activity activity, Bundle attrs, Bundle savedState);
    void onCreate(Bundle savedState);
    View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState);
    void onStart();
    void onResume();
}
