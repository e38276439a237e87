/*
 * Shows a splash screen on the first launch, then hands the launching intent's data, action and
 * extras on to MainActivity. The static launched flag is set once forwarding starts. After that,
 * any new start of this activity skips the splash and forwards at once, using NEW_TASK and
 * SINGLE_TOP, and finishes itself. While the splash is shown, a local broadcast of
 * ACTION_CLOSE_SPLASH makes it finish without an exit animation.
 */
package com.pelvetia.mopp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SplashActivity extends AppCompatActivity {

    public static final String ACTION_CLOSE_SPLASH = "com.pelvetia.mopp.CLOSE_SPLASH";

    /**
     * Volatile, so a value written on one thread is visible on every thread. Once forwarding
     * starts it stays true until setLaunched(false) is called.
     */
    public static volatile boolean launched = false;

    public static final Companion Companion = new Companion();

    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到关闭广播后关闭自身
            finish();
            // 禁用过渡退出动画，避免闪一下
            overridePendingTransition(0, 0);
        }
    };

    /**
     * Sets launched before starting MainActivity, so any splash start from then on takes the fast
     * path. Unlike that path, it adds no intent flags and does not finish this activity; finishing
     * is left to the close broadcast.
     */
    public static final void forwardToMain(SplashActivity s) {
        launched = true;
        Intent main = new Intent(s, MainActivity.class);
        // 转发原始 Intent 数据
        Intent src = s.getIntent();
        if (src != null) {
            main.setData(src.getData());
            main.setAction(src.getAction());
            Bundle extras = src.getExtras();
            if (extras != null) {
                main.putExtras(extras);
            }
        }
        s.startActivity(main);
        s.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 已启动过的快速通道
        if (launched) {
            android.util.Log.d("SplashActivity", "MainActivity 已启动，转发 Intent 并关闭 SplashActivity");
            Intent main = new Intent(this, MainActivity.class);
            Intent src = getIntent();
            if (src != null) {
                main.setData(src.getData());
                main.setAction(src.getAction());
                Bundle extras = src.getExtras();
                if (extras != null) main.putExtras(extras);
            }
            // 使用 NEW_TASK + SINGLE_TOP 转发到 MainActivity
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(main);
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        applyWindowStyle();
        setContentView(AppResources.layout.activity_splash);

        // 注册关闭广播
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE_SPLASH));

        // 首帧渲染后转发到 MainActivity
        getWindow().getDecorView().post(() -> forwardToMain(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy also runs on the fast path, where the receiver was never registered. The catch
        // keeps any failure to unregister from escaping onDestroy.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        } catch (Exception ignored) {
        }
    }

    public final void applyWindowStyle() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat ctrl = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        ctrl.setAppearanceLightStatusBars(false);
    }

    /**
     * Instance accessors for the static launched flag; each one delegates to the class-level
     * method of the same name.
     */
    public static final class Companion {
        public final boolean isLaunched() { return SplashActivity.isLaunched(); }
        public final void setLaunched(boolean v) { SplashActivity.setLaunched(v); }
    }

    public static final boolean isLaunched() {
        return launched;
    }

    public static final void setLaunched(boolean v) {
        launched = v;
    }
}
