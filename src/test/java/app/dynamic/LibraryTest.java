/*
 * Robolectric tests of the binder fragment wrapper, the lifecycle replay and the registry
 * interfaces. Each test starts from an activity that has been set up, with a Page fragment
 * committed into its content view under a tag and with arguments. One assertion helper runs
 * against the wrapper directly and again through a proxy over its binder, so both paths must give
 * the same answers. The other tests queue lifecycle actions for a flusher and configure a registry
 * through a callback.
 */
package app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.registry.RegistryConfigurer;
import app.registry.TypeRegistry;

import handler.ClassFilter;
import handler.ClassTransform;

import ipc.RemoteProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16 to 19: the fragment wrapper, its binder proxies, deferred lifecycle replay, the registry. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Returns a FrameLayout so the fragment has a non-null view for getView and for context-menu
     * registration.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private FragmentActivity activity;
    private Page fragment;

    @Before
    public void addFragment() {
        // setup drives the activity to resumed, so the fragment added below is resumed and visible
        // too.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Page();
        Bundle arguments = new Bundle();
        arguments.putString("chart", "4");
        fragment.setArguments(arguments);
        // commitNow adds the fragment synchronously, so its view exists before any test runs, and
        // the content id becomes the fragment's id.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
    }

    private void assertForwardsToTheFragment(FragmentWrapper wrapper) throws RemoteException {
        assertTrue(wrapper.isAdded());
        assertEquals("page", wrapper.getTag());
        assertEquals(android.R.id.content, wrapper.getId());
        assertTrue(wrapper.isVisible());
        assertTrue(wrapper.isResumed());
        assertFalse(wrapper.isHidden());
        assertEquals("4", wrapper.getArguments().getString("chart"));
        // unwrap gives the original objects back only when the wrappers' binders are in-process
        // carriers, and assertSame checks that the same instances return.
        assertSame(fragment.getView(), ObjectWrapperUtil.unwrap(wrapper.getView()));
        assertSame(activity, ObjectWrapperUtil.unwrap(wrapper.getActivity()));
        // A fragment added straight to the activity has no parent, so the answer is null.
        assertNull(wrapper.getParentFragment());

        wrapper.registerForContextMenu(wrapper.getView());
        // Fragment.registerForContextMenu makes the fragment the view's context-menu listener,
        // which the shadow exposes.
        assertSame(fragment, shadowOf(fragment.getView()).getOnCreateContextMenuListener());
        wrapper.setRetainInstance(true);
        assertTrue(fragment.getRetainInstance());
        wrapper.setHasOptionsMenu(true);
        assertTrue(fragment.hasOptionsMenu());
        wrapper.setMenuVisibility(false);
        assertFalse(fragment.isMenuVisible());
        wrapper.setUserVisibleHint(false);
        assertFalse(fragment.getUserVisibleHint());
    }

    @Test
    public void wrapperForwardsEveryCallToItsFragment() throws RemoteException {
        FragmentWrapperImpl wrapper = new FragmentWrapperImpl(fragment);
        assertForwardsToTheFragment(wrapper);
        // The test expects a view wrapper carrying null to fail with NullPointerException, and
        // wrapping a null fragment to give null.
        assertThrows(NullPointerException.class, () -> wrapper.registerForContextMenu(ObjectWrapperUtil.wrap(null)));
        assertNull(FragmentWrapperImpl.wrap(null));
    }

    @Test
    public void proxyReachesTheWrapperThroughItsBinder() throws RemoteException {
        // Runs the same checks as above, but every call now goes through parcels and the stub's
        // onTransact.
        assertForwardsToTheFragment(new FragmentWrapperProxy(new FragmentWrapperImpl(fragment).asBinder()));
        // A bare object carrier handles none of the fragment codes, so Binder's default answer of
        // false surfaces as a RemoteException.
        assertThrows(RemoteException.class, () -> new FragmentWrapperProxy(ObjectWrapperUtil.wrap(fragment).asBinder()).isAdded());
        // A proxy under another descriptor sends code 1 to a real fragment stub.
        var otherInterface = new RemoteProxy(new FragmentWrapperImpl(fragment), "other.Interface") {
            boolean askIsAdded() throws RemoteException {
                return transactBoolean(1, obtainData());
            }
        };
        // enforceInterface rejects the foreign token, and its SecurityException reaches the caller
        // because the binder is in the same process.
        assertThrows(SecurityException.class, otherInterface::askIsAdded);
    }

    @Test
    public void flushReplaysQueuedLifecycleActionsAgainstTheDelegate() {
        List<String> calls = new ArrayList<>();
        View created = new View(activity);
        LifecycleEvent delegate = new LifecycleEvent() {
            @Override
            public void onInflate(Activity inflatedIn, Bundle attrs, Bundle savedState) {
                calls.add("inflate");
            }

            @Override
            public void onCreate(Bundle savedState) {
                calls.add("create");
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
                calls.add("createView");
                return created;
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        };
        LifecycleHost host = new LifecycleHost();
        FrameLayout container = new FrameLayout(activity);
        // A placeholder child that the replayed create-view action is expected to replace, leaving
        // only the delegate's view.
        container.addView(new View(activity));
        // Actions are queued in lifecycle order, from inflate to resume, before any delegate
        // exists.
        host.getPendingActions().add(new InflateAction(host, activity, new Bundle(), null));
        host.getPendingActions().add(new CreateAction(host, null));
        host.getPendingActions().add(new CreateViewAction(host, container, LayoutInflater.from(activity), null, null));
        host.getPendingActions().add(new StartAction(host));
        host.getPendingActions().add(new ResumeAction(host));
        PendingActionFlusher flusher = new PendingActionFlusher(host);
        host.setPendingActionFlusher(flusher);

        // The test expects flush to hand the delegate to the host and to replay the queue against
        // it in order.
        flusher.flush(delegate);
        assertSame(delegate, host.getDelegate());
        assertEquals(List.of("inflate", "create", "createView", "start", "resume"), calls);
        assertEquals(1, container.getChildCount());
        assertSame(created, container.getChildAt(0));
        // After the flush, the test expects an empty queue and no flusher on the host.
        assertTrue(host.getPendingActions().isEmpty());
        assertNull(host.pendingActionFlusher);
    }

    /** A caller's registry, configured through the library's callback. */
    static final class Registry implements TypeRegistry<Registry> {
        /**
         * Records each configured class in call order, so the test can check which calls the
         * callback made.
         */
        final List<Class<?>> configured = new ArrayList<>();

        @Override
        public <U> Registry withFilter(Class<U> cls, ClassFilter<? super U> filter) {
            configured.add(cls);
            return this;
        }

        @Override
        public <U> Registry withTransform(Class<U> cls, ClassTransform<? super U> transform) {
            configured.add(cls);
            return this;
        }
    }

    @Test
    public void callerImplementsTheRegistryInterfaces() {
        // The callback casts to the test's own Registry. Each parameter takes a supertype of U, so
        // the bounds accept a CharSequence filter for String and a Number transform for Integer.
        RegistryConfigurer configurer = registry -> ((Registry) registry)
                .withFilter(String.class, new ClassFilter<CharSequence>() { })
                .withTransform(Integer.class, new ClassTransform<Number>() { });
        Registry registry = new Registry();
        configurer.configure(registry);
        // Both classes appear in call order, which shows the chained calls returned the same
        // registry.
        assertEquals(List.of(String.class, Integer.class), registry.configured);
    }
}
