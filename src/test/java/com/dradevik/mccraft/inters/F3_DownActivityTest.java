/*
 * Robolectric tests for the download screen. download() grants storage permission, presses
 * Download and checks that the dialog goes from its progress views to the post-download buttons
 * after 2 s of main-looper time. The tests then check the "down" flag in the "datta" preferences
 * and that Later and Never only close the dialog. They check that OK opens the store link, or a
 * web link when only a browser can handle it. Being offline, or denying the permission, must give
 * only a toast and no dialog.
 */
package com.dradevik.mccraft.inters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.dradevik.mccraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class F3_DownActivityTest {

    private final F3_DownActivity screen = Robolectric.buildActivity(F3_DownActivity.class).setup().get();

    // Grants the storage permission, presses Download and lets the 2 s download pass.
    private Dialog download() {
        // Granting first lets the screen's permission check pass, so the click opens the dialog at
        // once instead of asking for the permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btnDownload).performClick();
        // getLatestDialog returns the dialog this click just showed, so each call to download()
        // works on a new dialog, not the earlier one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvPreDown).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pbPreDown).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.llPosDown).getVisibility());

        // Before this idle the progress views show; 2000 ms lets the screen's delayed step run,
        // which makes them INVISIBLE and shows the post-download row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tvPreDown).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.pbPreDown).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llPosDown).getVisibility());
        return dialog;
    }

    @Test
    public void downloadMarksModDownloadedAndLaterOrNeverCloseTheDialog() {
        // The read uses default false, so the assertTrue after download() proves the download
        // itself wrote true.
        assertFalse(screen.getSharedPreferences("datta", 0).getBoolean("down", false));
        Dialog dialog = download();
        assertTrue(screen.getSharedPreferences("datta", 0).getBoolean("down", false));
        dialog.findViewById(R.id.btnLater).performClick();
        assertFalse(dialog.isShowing());

        // A second download in the same test shows the dialog can be opened again after Later;
        // Never must also only close it and start nothing.
        dialog = download();
        dialog.findViewById(R.id.btnNever).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void okOpensStorePageOrWebPageWithoutStoreApp() {
        Dialog dialog = download();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // Activity checks are off at this point, so Robolectric records the store-link intent even
        // though nothing registered could handle it.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dradevik.mccraft", store.getDataString());

        // No store app: only a browser handles the link.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // The filter takes only ACTION_VIEW with the default category and the http scheme, so the
        // store-scheme intent finds no handler while the http link does.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checks on, starting an intent that nothing resolves fails, so the screen must fall
        // back to starting the http link for OK to produce an intent.
        shadowOf(screen.getApplication()).checkActivities(true);
        // The intent from the first OK was already taken, so the next started activity read below
        // comes from this click.
        download().findViewById(R.id.btnOk).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.dradevik.mccraft",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineOrDeniedPermissionOnlyWarns() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored for the permission half of the
        // test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btnDownload).performClick();
        assertEquals(screen.getString(R.string.str_no_internet), ShadowToast.getTextOfLatestToast());
        // No dialog shows that the offline click stopped before both the permission step and the
        // download.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(online);
        screen.findViewById(R.id.btnDownload).performClick();
        // Without a grant the click must request only the storage permission; the request is read
        // from the shadow and answered by hand through onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must give the permission-required toast and still no dialog.
        assertEquals(screen.getString(R.string.str_permission_required), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
