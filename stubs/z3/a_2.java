// Shim: AndroidX LocalBroadcastManager under its shrunk name; every call hands on to it.
package z3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class a_2 {
    private final LocalBroadcastManager manager;

    private a_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance(context) */
    public static a_2 b(Context context) {
        return new a_2(LocalBroadcastManager.getInstance(context));
    }

    /** registerReceiver(receiver, filter) */
    public void c(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** sendBroadcast(intent) */
    public boolean d(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    /** unregisterReceiver(receiver) */
    public void f(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
