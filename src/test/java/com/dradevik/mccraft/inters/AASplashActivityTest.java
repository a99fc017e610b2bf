/*
 * Robolectric tests that launch the splash screen through its manifest launcher entry. They check
 * its timed switch from the loading spinner to the start area and the reset of the "down" flag in
 * the "datta" preferences. They also check that the start button opens the menu online and only
 * warns offline. Robolectric builds a fresh application for each test, so preferences written in
 * one test do not reach the other.
 */
package com.dradevik.mccraft.inters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dradevik.mccraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AASplashActivityTest {

    /**
     * The test application is shared by every launch() in a test, so its preferences and
     * connectivity shadow also affect activities launched later in the same test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // Starts the app as Android does: the launcher entry of the manifest.
    private AASplashActivity launch() throws Exception {
        // Resolving the launcher intent ties the test to the manifest: with no launcher entry this
        // is null, and a launcher class other than the splash fails the cast on the return line.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so views and anything done
        // in those callbacks are ready before the asserts.
        return (AASplashActivity) Robolectric.buildActivity(activity, launcher).setup().get();
    }

    @Test
    public void splashShowsLoadingThenStartAreaAndResetsDownFlag() throws Exception {
        // The flag is set before launch, and the read below uses default true, so the check passes
        // only if the splash wrote false, not if it merely removed the key.
        context.getSharedPreferences("datta", 0).edit().putBoolean("down", true).apply();
        AASplashActivity splash = launch();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.pbLoad1).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ccLoad2).getVisibility());
        assertFalse(context.getSharedPreferences("datta", 0).getBoolean("down", true));

        // The main looper runs delayed posts only when its clock is moved; 4000 ms is enough to
        // pass the splash's delay, which hides the spinner and shows the start area.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(View.GONE, splash.findViewById(R.id.pbLoad1).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ccLoad2).getVisibility());
    }

    @Test
    public void startOnlineOpensMenuAfterInterstitialAndOfflineOnlyWarns() throws Exception {
        AASplashActivity splash = launch();
        // No looper idle follows the click, so the menu must already be started, and the splash
        // finishing, within the click itself.
        splash.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AllActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AASplashActivity offline = launch();
        // The network is cleared after launch, so the offline check must happen at click time, not
        // at startup.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.btnStart).performClick();
        // The toast plus a null next intent and a splash that is not finishing show that the click
        // stopped before any navigation.
        assertEquals(context.getString(R.string.str_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(offline.isFinishing());
    }
}
