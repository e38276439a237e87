/*
 * Binder proxy for an object wrapper that adds no calls beyond what RemoteProxy provides.
 */
package app.dynamic;

import android.os.IBinder;

import ipc.RemoteProxy;

public final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
