package app.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps an object in a binder that carries it within this process, and unwraps it again.
 */
public final class ObjectWrapperUtil {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    private ObjectWrapperUtil() {
    }

    /** The object may be null; unwrap then gives null back. */
    public static ObjectWrapper wrap(Object object) {
        return new Carrier(object);
    }

    /** Throws IllegalArgumentException for a wrapper whose binder lives in another process. */
    public static Object unwrap(ObjectWrapper wrapper) {
        IBinder binder = wrapper.asBinder();
        if (binder instanceof Carrier) {
            return ((Carrier) binder).object;
        }
        throw new IllegalArgumentException("The wrapper does not carry an object of this process");
    }

    /** The carrier itself when the binder lives in this process, else a proxy over it. */
    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ObjectWrapper ? (ObjectWrapper) local : new ObjectWrapperProxy(binder);
    }

    private static final class Carrier extends Binder implements ObjectWrapper {
        final Object object;

        Carrier(Object object) {
            this.object = object;
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
