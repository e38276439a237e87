/*
 * Serves a local Fragment through the FragmentWrapper interface by extending its stub, so each
 * call is answered by forwarding to the held fragment. Plain values such as flags, ids, tags and
 * arguments pass straight through, while the view, activity and resources go back as ObjectWrapper
 * values built by ObjectWrapperUtil. Related fragments (parent and target) are wrapped again by
 * the static wrap factory, and views handed in are unwrapped before the fragment sees them.
 */
package app.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import sdk.SdkApi;

import util.Checks;

@SdkApi
public final class FragmentWrapperImpl extends FragmentWrapper.FragmentWrapperStub {
    /**
     * Every forwarded call reads or changes this fragment; the constructor stores it without a
     * null check, so wrap is the route that screens out null.
     */
    public final Fragment fragment;

    public FragmentWrapperImpl(Fragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    @SdkApi
    public static FragmentWrapperImpl wrap(@Nullable Fragment fragment) {
        // A null fragment yields null rather than a wrapper whose first call would throw
        // NullPointerException.
        return fragment == null ? null : new FragmentWrapperImpl(fragment);
    }

    @Override
    public final boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    @Nullable
    public final String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public final boolean isRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    @NonNull
    public final ObjectWrapper getView() {
        // Fragment.getView returns null before the fragment's view is created or after it is
        // destroyed, and that null is what reaches ObjectWrapperUtil.wrap.
        return ObjectWrapperUtil.wrap(this.fragment.getView());
    }

    @Override
    public final void startActivity(@NonNull Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public final boolean isVisible() {
        return this.fragment.isVisible();
    }

    @Override
    public final boolean isUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public final int getTargetRequestCode() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public final boolean isResumed() {
        return this.fragment.isResumed();
    }

    @Override
    public final void setRetainInstance(boolean isRetainInstance) {
        this.fragment.setRetainInstance(isRetainInstance);
    }

    @Override
    public final boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public final void registerForContextMenu(@NonNull ObjectWrapper view) {
        // The cast throws ClassCastException when the wrapped object is not a View; the result
        // then goes through Checks.checkNotNull before the fragment is called.
        View unwrappedView = (View)ObjectWrapperUtil.unwrap(view);
        Checks.checkNotNull(unwrappedView);
        this.fragment.registerForContextMenu(unwrappedView);
    }

    @Override
    public final boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final void unregisterForContextMenu(@NonNull ObjectWrapper view) {
        View unwrappedView = (View)ObjectWrapperUtil.unwrap(view);
        Checks.checkNotNull(unwrappedView);
        this.fragment.unregisterForContextMenu(unwrappedView);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public final void startActivityForResult(@NonNull Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    @NonNull
    public final ObjectWrapper getActivity() {
        return ObjectWrapperUtil.wrap(this.fragment.getActivity());
    }

    @Override
    @Nullable
    public final Bundle getArguments() {
        return this.fragment.getArguments();
    }

    @Override
    @Nullable
    public final FragmentWrapper getParentFragment() {
        // Going through wrap turns a fragment with no parent into a null result instead of a
        // wrapper around null.
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public final int getId() {
        return this.fragment.getId();
    }

    @Override
    public final boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    @Nullable
    public final FragmentWrapper getTargetFragment() {
        // Same null mapping as getParentFragment: no target fragment gives null.
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    @NonNull
    public final ObjectWrapper getResources() {
        return ObjectWrapperUtil.wrap(this.fragment.getResources());
    }

    @Override
    public final void setMenuVisibility(boolean isVisibleToUser) {
        this.fragment.setMenuVisibility(isVisibleToUser);
    }
}
