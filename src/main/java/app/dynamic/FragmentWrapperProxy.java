/*
 * Client-side half of the FragmentWrapper binder interface: each call packs its arguments into a
 * fresh Parcel from obtainData, sends it under the matching FragmentWrapperStub code, and reads
 * the reply with the RemoteProxy helper for the return type. Booleans go out as ints and
 * ObjectWrapper arguments as strong binders, both through the two private helpers at the end.
 * Returned binders are turned into typed interfaces with ObjectWrapperUtil.asInterface or
 * FragmentWrapperStub.asInterface, so callers of the getters never handle a raw IBinder. Every
 * method declares RemoteException, so callers must deal with a failed binder call.
 */
package app.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.RemoteProxy;

public final class FragmentWrapperProxy extends RemoteProxy implements FragmentWrapper {
    public FragmentWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IFragmentWrapper");
    }

    @Override
    public final boolean isAdded() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_ADDED, obtainData());
    }

    @Override
    public final String getTag() throws RemoteException {
        return transactString(FragmentWrapperStub.GET_TAG, obtainData());
    }

    @Override
    public final boolean isRetainInstance() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_RETAIN_INSTANCE, obtainData());
    }

    @Override
    public final ObjectWrapper getView() throws RemoteException {
        // The view, activity and resources all come back as binders converted by
        // ObjectWrapperUtil.asInterface, not as the objects themselves.
        return ObjectWrapperUtil.asInterface(transactBinder(FragmentWrapperStub.GET_VIEW, obtainData()));
    }

    @Override
    public final void startActivity(Intent intent) throws RemoteException {
        Parcel data = obtainData();
        // writeTypedObject writes a presence marker before the Intent, so a null intent is sent as
        // an absent value instead of failing here; flags 0 requests no special write behaviour.
        data.writeTypedObject(intent, 0);
        transactVoid(FragmentWrapperStub.START_ACTIVITY, data);
    }

    @Override
    public final boolean isVisible() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_VISIBLE, obtainData());
    }

    @Override
    public final boolean isUserVisibleHint() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_USER_VISIBLE_HINT, obtainData());
    }

    @Override
    public final int getTargetRequestCode() throws RemoteException {
        return transactInt(FragmentWrapperStub.GET_TARGET_REQUEST_CODE, obtainData());
    }

    @Override
    public final boolean isResumed() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_RESUMED, obtainData());
    }

    @Override
    public final void setRetainInstance(boolean isRetainInstance) throws RemoteException {
        // withBoolean packs the flag as a single int, the only argument this call sends.
        transactVoid(FragmentWrapperStub.SET_RETAIN_INSTANCE, withBoolean(isRetainInstance));
    }

    @Override
    public final boolean isDetached() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_DETACHED, obtainData());
    }

    @Override
    public final void registerForContextMenu(ObjectWrapper view) throws RemoteException {
        // The view travels as its binder, or as a null binder when the wrapper is null.
        transactVoid(FragmentWrapperStub.REGISTER_FOR_CONTEXT_MENU, withWrapper(view));
    }

    @Override
    public final boolean isInLayout() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_IN_LAYOUT, obtainData());
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) throws RemoteException {
        transactVoid(FragmentWrapperStub.SET_HAS_OPTIONS_MENU, withBoolean(hasMenu));
    }

    @Override
    public final void unregisterForContextMenu(ObjectWrapper view) throws RemoteException {
        transactVoid(FragmentWrapperStub.UNREGISTER_FOR_CONTEXT_MENU, withWrapper(view));
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException {
        transactVoid(FragmentWrapperStub.SET_USER_VISIBLE_HINT, withBoolean(isVisibleToUser));
    }

    @Override
    public final boolean isHidden() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_HIDDEN, obtainData());
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
        Parcel data = obtainData();
        data.writeTypedObject(intent, 0);
        // The request code must follow the intent, because a Parcel is read back in the same order
        // it was written.
        data.writeInt(requestCode);
        transactVoid(FragmentWrapperStub.START_ACTIVITY_FOR_RESULT, data);
    }

    @Override
    public final ObjectWrapper getActivity() throws RemoteException {
        return ObjectWrapperUtil.asInterface(transactBinder(FragmentWrapperStub.GET_ACTIVITY, obtainData()));
    }

    @Override
    public final Bundle getArguments() throws RemoteException {
        // Bundle.CREATOR lets the helper rebuild a Bundle from the reply Parcel.
        return transactTyped(FragmentWrapperStub.GET_ARGUMENTS, obtainData(), Bundle.CREATOR);
    }

    @Override
    public final FragmentWrapper getParentFragment() throws RemoteException {
        // The reply is a binder; FragmentWrapperStub.asInterface converts it into the
        // FragmentWrapper type this method returns.
        return FragmentWrapperStub.asInterface(transactBinder(FragmentWrapperStub.GET_PARENT_FRAGMENT, obtainData()));
    }

    @Override
    public final int getId() throws RemoteException {
        return transactInt(FragmentWrapperStub.GET_ID, obtainData());
    }

    @Override
    public final boolean isRemoving() throws RemoteException {
        return transactBoolean(FragmentWrapperStub.IS_REMOVING, obtainData());
    }

    @Override
    public final FragmentWrapper getTargetFragment() throws RemoteException {
        return FragmentWrapperStub.asInterface(transactBinder(FragmentWrapperStub.GET_TARGET_FRAGMENT, obtainData()));
    }

    @Override
    public final ObjectWrapper getResources() throws RemoteException {
        return ObjectWrapperUtil.asInterface(transactBinder(FragmentWrapperStub.GET_RESOURCES, obtainData()));
    }

    @Override
    public final void setMenuVisibility(boolean isVisibleToUser) throws RemoteException {
        transactVoid(FragmentWrapperStub.SET_MENU_VISIBILITY, withBoolean(isVisibleToUser));
    }

    private Parcel withBoolean(boolean value) {
        Parcel data = obtainData();
        // true is written as 1 and false as 0, one int per flag.
        data.writeInt(value ? 1 : 0);
        return data;
    }

    private Parcel withWrapper(ObjectWrapper view) {
        Parcel data = obtainData();
        // A null wrapper is written as a null binder, so asBinder is only called on a real
        // wrapper.
        data.writeStrongBinder(view == null ? null : view.asBinder());
        return data;
    }
}
