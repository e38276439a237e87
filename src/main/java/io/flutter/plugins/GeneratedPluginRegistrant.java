/*
 * Adds a fixed set of Flutter plugins to one engine, in the order of the array. All instances are
 * built before the loop, so only an exception thrown by the engine's add is caught and logged with
 * the plugin's class name. A constructor that throws ends registerWith before any plugin is added.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Registers every Flutter plugin the app uses. A plugin that fails is logged and the rest are
 * still registered.
 */
public final class GeneratedPluginRegistrant {
    /**
     * Log tag for the registration errors below.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        // Array order is registration order.
        FlutterPlugin[] plugins = {
            new id.b_2(),
            new com.bbflight.background_downloader.a_2(),
            new cd.a_2(),
            new com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin(),
            new yd.d_2(),
            new com.getui.getuiflut.GetuiflutPlugin(),
            new v9.a_2(),
            new zd.c_2(),
            new io.flutter.plugins.inapppurchase.InAppPurchasePlugin(),
            new ei.d_2(),
            new io.flutter.plugins.imagepicker.ImagePickerPlugin(),
            new com.github.dart_lang.jni.JniPlugin(),
            new com.github.dart_lang.jni_flutter.JniFlutterPlugin(),
            new jd.f_2(),
            new i9.n_2(),
            new hd.c_2(),
            new io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin(),
            new com.aboutyou.dart_packages.sign_in_with_apple.a_2(),
            new sd.e0_2(),
            new wd.a_2(),
            new xd.a_2(),
            new io.flutter.plugins.urllauncher.UrlLauncherPlugin(),
            new io.flutter.plugins.webviewflutter.WebViewFlutterPlugin(),
            new com.baseflow.geolocator.a_2(),
            new vd.d_2(),
            new qd.e_2(),
            new dd.e_2(),
        };
        for (FlutterPlugin plugin : plugins) {
            // Each add has its own try, so one failing plugin does not stop the loop. Errors are
            // logged, not rethrown, so the caller never hears of them.
            try {
                flutterEngine.getPlugins().add(plugin);
            } catch (Exception e) {
                Log.e(TAG, "Error registering plugin " + plugin.getClass().getName(), e);
            }
        }
    }
}
