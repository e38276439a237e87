/*
 * Checks the launch path through SplashActivity. On a first launch it shows an image overlay, then
 * on a later main-looper turn starts MainActivity with the launch intent's action, data and extras
 * and sets the static launched flag. A close broadcast sent through LocalBroadcastManager then
 * finishes it. When the flag is already set, onCreate forwards at once with new-task and
 * single-top flags and finishes without adding content. Because the flag is static, @After clears
 * it after each test.
 */
package com.pelvetia.mopp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1, and the app's start: the launcher opens SplashActivity, which goes on into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A widget deep link carrying a source extra, so the test can see that data, action and extras
     * survive the forward.
     */
    private final Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("moying://widget?kind=4&setup=1"))
            .putExtra("source", "widget");

    @After
    public void resetLaunchFlag() {
        SplashActivity.setLaunched(false);
    }

    @Test
    public void launcherShowsSplashThenStartsMainWithTheLaunchIntent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The content root's first child is a container whose first child is the splash image.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView);

        // The start of MainActivity is posted to the main looper, so nothing has been started
        // until it runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(new ComponentName(splash, MainActivity.class), main.getComponent());
        assertEquals(launch.getData(), main.getData());
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        assertEquals("widget", main.getStringExtra("source"));
        assertTrue(SplashActivity.isLaunched());

        // Builds MainActivity from the forwarded intent, which must leave at least one plugin
        // registered.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(started.getFlutterEngine().getPlugins().registered.size() > 0);

        // The close receiver is registered: the broadcast finishes the splash.
        LocalBroadcastManager.getInstance(splash).sendBroadcast(new Intent(SplashActivity.ACTION_CLOSE_SPLASH));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void repeatLaunchForwardsWithNewTaskAndSingleTopAndFinishes() {
        SplashActivity.setLaunched(true);
        // Only create is run, because the repeat-launch path does its work in onCreate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking with both flags checks that each is set, whatever other flags are present.
        assertEquals(flags, main.getFlags() & flags);
        assertEquals(launch.getData(), main.getData());
        assertTrue(splash.isFinishing());
        // No content is added on the repeat path.
        assertEquals(0, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
    }
}
