/*
 * Robolectric tests for the install screen. The single install test goes through three states in
 * order. Before the download flag is set, the button only toasts and copies nothing. With the flag
 * set but no activity accepting the mod's MIME type, it toasts again and starts nothing. Once a
 * matching activity is registered, each press copies the bundled asset into the cache's manual
 * folder and sends a content URI with read permission, even after that folder was deleted. The
 * second test checks the developer-page and share intents.
 */
package com.dradevik.mccraft.inters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dradevik.mccraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class F4_InstallActivityTest {

    private final F4_InstallActivity screen = Robolectric.buildActivity(F4_InstallActivity.class).setup().get();

    /**
     * The click is followed by a main-looper idle, so any work the button posts has run before the
     * asserts.
     */
    private void install() {
        screen.findViewById(R.id.btnInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // One test: androidx's FileProvider keeps the first cache folder it sees for the whole run.
    @Test
    public void installWarnsBeforeDownloadOrWithoutMinecraftAndHandsTheModFileToMinecraft() throws Exception {
        install();
        assertEquals(screen.getString(R.string.str_first_press), ShadowToast.getTextOfLatestToast());
        // The missing manual folder shows the copy is made only after the download check passes.
        assertFalse(new File(screen.getCacheDir(), "manual").exists());

        // apply() updates the in-memory preferences at once, so the next click already sees the
        // flag.
        screen.getSharedPreferences("datta", 0).edit().putBoolean("down", true).apply();
        install();
        assertEquals(screen.getString(R.string.text_minecraft_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The fake receiver accepts exactly what the screen must send: ACTION_VIEW with the
        // default category and the application/mcaddon type.
        ComponentName minecraft = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter mod = new IntentFilter(Intent.ACTION_VIEW);
        mod.addCategory(Intent.CATEGORY_DEFAULT);
        mod.addDataType("application/mcaddon");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(minecraft);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(minecraft, mod);
        byte[] asset;
        // The asset's own bytes are what every copy in the loop must match.
        try (InputStream in = screen.getAssets().open("mmod.mcaddon")) {
            asset = in.readAllBytes();
        }
        File copied = new File(screen.getCacheDir(), "manual/mmod.mcaddon");
        // Three presses: the first makes the copy, the second runs with the copy already there,
        // and the third runs after the file and its folder are removed, so the screen must make
        // the folder again.
        for (int i = 0; i < 3; i++) {
            if (i == 2) { // the system cleared the cache but kept files/
                copied.delete();
                copied.getParentFile().delete();
            }
            install();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals("application/mcaddon", sent.getType());
            // The URI must name the provider authority, the manual path and the asset's file name,
            // so renaming the folder or the asset breaks this check.
            assertEquals("content://com.dradevik.mccraft.provider/manual/mmod.mcaddon", sent.getDataString());
            // The flag is masked out so read permission is checked whatever other flags the screen
            // adds.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            assertArrayEquals(asset, Files.readAllBytes(copied.toPath()));
        }
    }

    @Test
    public void ourModsOpensStorePageAndShareSendsStoreUrl() {
        screen.findViewById(R.id.btnOurMods).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", page.getDataString());

        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, so the ACTION_SEND intent with the plain-text store link
        // is read from the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.dradevik.mccraft.oneblock",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
