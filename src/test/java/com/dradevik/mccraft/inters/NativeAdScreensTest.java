/*
 * Robolectric test that each of the five detail screens puts its native ad into its own template
 * view. Back must destroy the ad, hide the template and finish the screen. assertScreen builds one
 * screen and runs these checks, and the test calls it once per screen with that screen's template
 * id.
 */
package com.dradevik.mccraft.inters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dradevik.mccraft.R;
import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdScreensTest {

    // Each of F1..F5: the native ad shows in the screen's template; Back destroys it, hides the template and closes.
    @Test
    public void screensShowNativeAdAndBackDestroysItAndCloses() {
        assertScreen(F1_InfoActivity.class, R.id.my_template1);
        assertScreen(F2_PhotoActivity.class, R.id.my_template2);
        assertScreen(F3_DownActivity.class, R.id.my_template3);
        assertScreen(F4_InstallActivity.class, R.id.my_template4);
        assertScreen(F5_ActivationActivity.class, R.id.my_template5);
    }

    private static void assertScreen(Class<? extends Activity> screenClass, int templateId) {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        TemplateView template = screen.findViewById(templateId);
        // The template has a native ad view only after an ad reached it, and that view's parent
        // must be the same template.
        assertNotNull(template.getNativeAdView());
        assertEquals(template, template.getNativeAdView().getParent());

        screen.findViewById(R.id.btnBack).performClick();
        // After Back the template must hold no ad view and be INVISIBLE rather than GONE.
        assertNull(template.getNativeAdView());
        assertEquals(View.INVISIBLE, template.getVisibility());
        assertTrue(screen.isFinishing());
    }
}
