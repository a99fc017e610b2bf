/*
 * Robolectric tests for the main menu. The menu content stays hidden until a delay passes, and
 * each of the five entries starts its own screen when online. An entry only shows a toast when
 * offline. Back opens an exit confirmation: the negative button keeps the menu open and the
 * positive one finishes it. JUnit makes a new test instance per method, so the menu field is a
 * freshly set-up activity in each test.
 */
package com.dradevik.mccraft.inters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dradevik.mccraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AllActivityTest {

    private final AllActivity menu = Robolectric.buildActivity(AllActivity.class).setup().get();

    @Test
    public void menuShowsAfterDelayAndEachEntryOpensItsScreen() {
        assertEquals(View.GONE, menu.findViewById(R.id.llAl).getVisibility());
        // The container starts GONE and becomes VISIBLE only after 2200 ms of main-looper time
        // lets the menu's posted delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llAl).getVisibility());

        // The two arrays are parallel: index i pairs a clicked entry with the activity it must
        // start, for example i = 2 pairs cc3Down with F3_DownActivity.
        int[] entries = {R.id.cc1Desc, R.id.cc2Screen, R.id.cc3Down, R.id.cc4Install, R.id.cc5Active};
        Class<?>[] screens = {F1_InfoActivity.class, F2_PhotoActivity.class, F3_DownActivity.class,
                F4_InstallActivity.class, F5_ActivationActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // After the five intents are taken, null shows that no click started a second activity.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void offlineEntryOnlyWarns() {
        // Dropping the active network before the click makes the entry's connectivity check fail,
        // so only the no-internet toast appears.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu.findViewById(R.id.cc1Desc).performClick();
        assertEquals(menu.getString(R.string.str_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExitNoStaysYesFinishes() {
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(menu.getString(R.string.text_exit), shadowOf(dialog).getTitle().toString());
        assertEquals(menu.getString(R.string.text_question_exit_app), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An AlertDialog button dismisses the dialog through a message on the main looper, so
        // idle() must run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // A second Back shows a new dialog, which getLatestDialog now returns; its positive button
        // must finish the menu.
        menu.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
