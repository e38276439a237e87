/*
 * Describes a fragment's calls as binder transactions. A caller gets a FragmentWrapper from
 * asInterface, which returns the stub itself in the same process and a proxy otherwise. The proxy
 * writes the descriptor and the arguments. The stub's onTransact checks the descriptor, runs the
 * matching method on the subclass, and writes an exception header and the answer to the reply.
 * Views, activities and resources cross as ObjectWrapper binders and fragments as FragmentWrapper
 * binders, so both sides must use the same transaction codes and the same argument order.
 */
package app.dynamic;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Fragment as seen across a binder. FragmentWrapperStub is the side that holds the fragment;
 * FragmentWrapperProxy is the caller's side.
 */
public interface FragmentWrapper extends IInterface {
    boolean isAdded() throws RemoteException;
    String getTag() throws RemoteException;
    boolean isRetainInstance() throws RemoteException;
    /**
     * The view comes back as an ObjectWrapper binder rather than a View, because a reply carries
     * only binders and parcelable values.
     */
    ObjectWrapper getView() throws RemoteException;
    void startActivity(Intent intent) throws RemoteException;
    boolean isVisible() throws RemoteException;
    boolean isUserVisibleHint() throws RemoteException;
    int getTargetRequestCode() throws RemoteException;
    boolean isResumed() throws RemoteException;
    void setRetainInstance(boolean isRetainInstance) throws RemoteException;
    boolean isDetached() throws RemoteException;
    void registerForContextMenu(ObjectWrapper view) throws RemoteException;
    boolean isInLayout() throws RemoteException;
    void setHasOptionsMenu(boolean hasMenu) throws RemoteException;
    void unregisterForContextMenu(ObjectWrapper view) throws RemoteException;
    void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException;
    boolean isHidden() throws RemoteException;
    void startActivityForResult(Intent intent, int requestCode) throws RemoteException;
    ObjectWrapper getActivity() throws RemoteException;
    Bundle getArguments() throws RemoteException;
    /**
     * Related fragments come back as their own FragmentWrapper binders, and a missing one comes
     * back as null.
     */
    FragmentWrapper getParentFragment() throws RemoteException;
    int getId() throws RemoteException;
    boolean isRemoving() throws RemoteException;
    FragmentWrapper getTargetFragment() throws RemoteException;
    ObjectWrapper getResources() throws RemoteException;
    void setMenuVisibility(boolean isVisibleToUser) throws RemoteException;

    /**
     * Binder side: checks the caller's descriptor, then runs the transaction's method and writes its
     * answer to the reply.
     */
    abstract class FragmentWrapperStub extends Binder implements FragmentWrapper {
        /**
         * The proxy side writes this first in every request, enforceInterface checks it, and
         * queryLocalInterface uses it as the key, so all three must agree.
         */
        public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IFragmentWrapper";

        /**
         * Transaction codes 1 to 26, one per interface method. They must stay contiguous because
         * onTransact range-checks them, and they must match the codes the calling side sends.
         */
        static final int IS_ADDED = 1;
        static final int GET_TAG = 2;
        static final int IS_RETAIN_INSTANCE = 3;
        static final int GET_VIEW = 4;
        static final int START_ACTIVITY = 5;
        static final int IS_VISIBLE = 6;
        static final int IS_USER_VISIBLE_HINT = 7;
        static final int GET_TARGET_REQUEST_CODE = 8;
        static final int IS_RESUMED = 9;
        static final int SET_RETAIN_INSTANCE = 10;
        static final int IS_DETACHED = 11;
        static final int REGISTER_FOR_CONTEXT_MENU = 12;
        static final int IS_IN_LAYOUT = 13;
        static final int SET_HAS_OPTIONS_MENU = 14;
        static final int UNREGISTER_FOR_CONTEXT_MENU = 15;
        static final int SET_USER_VISIBLE_HINT = 16;
        static final int IS_HIDDEN = 17;
        static final int START_ACTIVITY_FOR_RESULT = 18;
        static final int GET_ACTIVITY = 19;
        static final int GET_ARGUMENTS = 20;
        static final int GET_PARENT_FRAGMENT = 21;
        static final int GET_ID = 22;
        static final int IS_REMOVING = 23;
        static final int GET_TARGET_FRAGMENT = 24;
        static final int GET_RESOURCES = 25;
        static final int SET_MENU_VISIBILITY = 26;

        public FragmentWrapperStub() {
            // Registers this stub under the descriptor, so queryLocalInterface on it returns the
            // stub and callers in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local stub itself when the binder lives in this process, else a proxy over it. */
        public static FragmentWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For example, a binder built from a stub in this process yields that stub here. A
            // binder from another process yields null and gets wrapped in a proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof FragmentWrapper ? (FragmentWrapper) local : new FragmentWrapperProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 26 go to Binder's own handling before any token check. System
            // transactions therefore need no descriptor, and unknown codes return false.
            if (code < IS_ADDED || code > SET_MENU_VISIBILITY) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException, before any method runs, when the request was written for
            // another descriptor.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case IS_ADDED: return writeBoolean(reply, isAdded());
                case GET_TAG: return writeString(reply, getTag());
                case IS_RETAIN_INSTANCE: return writeBoolean(reply, isRetainInstance());
                case GET_VIEW: return writeInterface(reply, getView());
                case START_ACTIVITY:
                    // The Intent is read as a typed object, a presence flag followed by its
                    // contents, so a request with a zero flag gives a null Intent.
                    startActivity(data.readTypedObject(Intent.CREATOR));
                    break;
                case IS_VISIBLE: return writeBoolean(reply, isVisible());
                case IS_USER_VISIBLE_HINT: return writeBoolean(reply, isUserVisibleHint());
                case GET_TARGET_REQUEST_CODE: return writeInt(reply, getTargetRequestCode());
                case IS_RESUMED: return writeBoolean(reply, isResumed());
                case SET_RETAIN_INSTANCE:
                    // Booleans travel as ints, and any non-zero value means true, matching the 1
                    // and 0 that writeBoolean sends.
                    setRetainInstance(data.readInt() != 0);
                    break;
                case IS_DETACHED: return writeBoolean(reply, isDetached());
                case REGISTER_FOR_CONTEXT_MENU:
                    // The view arrives as a strong binder and is turned back into an
                    // ObjectWrapper. Within one process that is the same carrier the caller sent.
                    registerForContextMenu(ObjectWrapperUtil.asInterface(data.readStrongBinder()));
                    break;
                case IS_IN_LAYOUT: return writeBoolean(reply, isInLayout());
                case SET_HAS_OPTIONS_MENU:
                    setHasOptionsMenu(data.readInt() != 0);
                    break;
                case UNREGISTER_FOR_CONTEXT_MENU:
                    unregisterForContextMenu(ObjectWrapperUtil.asInterface(data.readStrongBinder()));
                    break;
                case SET_USER_VISIBLE_HINT:
                    setUserVisibleHint(data.readInt() != 0);
                    break;
                case IS_HIDDEN: return writeBoolean(reply, isHidden());
                case START_ACTIVITY_FOR_RESULT:
                    // The Intent is read before the request code, so the caller must write them in
                    // that order.
                    startActivityForResult(data.readTypedObject(Intent.CREATOR), data.readInt());
                    break;
                case GET_ACTIVITY: return writeInterface(reply, getActivity());
                case GET_ARGUMENTS:
                    // Arguments are written as a typed object, so a fragment without arguments
                    // sends a null marker instead of failing.
                    reply.writeNoException();
                    reply.writeTypedObject(getArguments(), 0);
                    return true;
                case GET_PARENT_FRAGMENT: return writeInterface(reply, getParentFragment());
                case GET_ID: return writeInt(reply, getId());
                case IS_REMOVING: return writeBoolean(reply, isRemoving());
                case GET_TARGET_FRAGMENT: return writeInterface(reply, getTargetFragment());
                case GET_RESOURCES: return writeInterface(reply, getResources());
                // Because of the range check above, only code 26, setMenuVisibility, reaches this
                // case.
                default:
                    setMenuVisibility(data.readInt() != 0);
                    break;
            }
            // Void calls answer with only the no-exception header, which the caller's
            // readException needs to see.
            reply.writeNoException();
            return true;
        }

        private static boolean writeBoolean(Parcel reply, boolean value) {
            // For example, true becomes 1 and false becomes 0.
            return writeInt(reply, value ? 1 : 0);
        }

        private static boolean writeInt(Parcel reply, int value) {
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }

        private static boolean writeString(Parcel reply, String value) {
            reply.writeNoException();
            reply.writeString(value);
            return true;
        }

        private static boolean writeInterface(Parcel reply, IInterface value) {
            reply.writeNoException();
            // A null answer, such as a top-level fragment's parent, is written as a null binder.
            reply.writeStrongBinder(value == null ? null : value.asBinder());
            return true;
        }
    }
}
