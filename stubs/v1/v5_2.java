// Shim: AndroidX WindowInsetsControllerCompat under its shrunk name.
package v1;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public final class v5_2 {
    private final WindowInsetsControllerCompat controller;

    public v5_2(Window window, View view) {
        this.controller = new WindowInsetsControllerCompat(window, view);
    }

    /** setAppearanceLightStatusBars(light) */
    public void i(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }
}
