package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Base of the client-side binder proxies: it holds the remote binder and the interface descriptor,
 * and sends transactions whose data starts with that descriptor.
 */
public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A data parcel that starts with the descriptor, for the stub to check. */
    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the transaction and returns the reply, its exception header read. A binder that does not
     * handle the code, and an exception in the stub, throw here.
     */
    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            if (!binder.transact(code, data, reply, 0)) {
                throw new RemoteException("Transaction " + code + " not handled by " + descriptor);
            }
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected final void transactVoid(int code, Parcel data) throws RemoteException {
        transact(code, data).recycle();
    }

    /** Sends the transaction and reads its answer from the reply with reader. */
    protected final <T> T transactReading(int code, Parcel data, Reader<T> reader) throws RemoteException {
        Parcel reply = transact(code, data);
        try {
            return reader.read(reply);
        } finally {
            reply.recycle();
        }
    }

    protected final int transactInt(int code, Parcel data) throws RemoteException {
        return transactReading(code, data, Parcel::readInt);
    }

    protected final boolean transactBoolean(int code, Parcel data) throws RemoteException {
        return transactInt(code, data) != 0;
    }

    protected final String transactString(int code, Parcel data) throws RemoteException {
        return transactReading(code, data, Parcel::readString);
    }

    protected final IBinder transactBinder(int code, Parcel data) throws RemoteException {
        return transactReading(code, data, Parcel::readStrongBinder);
    }

    protected final <T> T transactTyped(int code, Parcel data, Parcelable.Creator<T> creator) throws RemoteException {
        return transactReading(code, data, reply -> reply.readTypedObject(creator));
    }

    /** Reads a transaction's answer from its reply. */
    protected interface Reader<T> {
        T read(Parcel reply);
    }
}
