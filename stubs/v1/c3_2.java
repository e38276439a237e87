// Shim: AndroidX WindowCompat under its shrunk name.
package v1;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class c3_2 {
    private c3_2() {
    }

    /** setDecorFitsSystemWindows(window, fits) */
    public static void d(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
