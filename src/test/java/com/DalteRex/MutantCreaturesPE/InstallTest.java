/*
 * Launches Install from the package's launcher intent under Robolectric and checks its opening
 * screen, the progress dialog it closes on a timer, and what tapping Install does. Tapping may
 * copy the bundled addon asset to external files, show an ad first, open a success dialog whose
 * Launch button hands the copy to a viewer, or show a failure toast. Each test gets its own
 * activity, and tapInstall is the shared step that taps the button and returns the dialog it
 * opened.
 */
package com.DalteRex.MutantCreaturesPE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts Install as the launcher does and runs its jobs. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * JUnit makes a new test object for each test method, so every test starts with a freshly
     * created, started and resumed activity.
     */
    private final Install install = Robolectric.buildActivity(Install.class,
            RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.DalteRex.MutantCreaturesPE")).setup().get();
    /**
     * The copy is expected here; tests compare it with the asset, delete it, or make it a
     * directory.
     */
    private final File copy = new File(install.getExternalFilesDir(null), "addon.mcaddon");

    private AlertDialog tapInstall() {
        install.findViewById(R.id.startDownload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the tap opened no dialog, the latest one is still the startup progress dialog, so
        // null means no result dialog appeared.
        return dialog instanceof ProgressDialog ? null : (AlertDialog) dialog;
    }

    @Test
    public void startShowsScreenAndClosesProgressAfterThreeSeconds() {
        assertEquals(Color.BLUE, ((TextView) install.findViewById(R.id.desinstall)).getCurrentTextColor());
        assertEquals("Install", ((Button) install.findViewById(R.id.startDownload)).getText().toString());
        View banner = install.findViewById(R.id.admobBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getBackground() instanceof ColorDrawable);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(progress).getTitle().toString());
        assertTrue(progress.isShowing());
        // Showing at 2800 ms but gone by 3000 ms places the dismissal in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(progress.isShowing());
    }

    @Test
    public void tapWithNoAdCopiesAssetAndOffersLaunch() throws Exception {
        // The looper is not idled, so the stub interstitial's posted load has not run and no ad is
        // loaded.
        AlertDialog dialog = tapInstall();
        assertArrayEquals(install.getAssets().open("addon.mcaddon").readAllBytes(), Files.readAllBytes(copy.toPath()));
        assertEquals("Install Success", shadowOf(dialog).getTitle().toString());
        assertEquals("Launch", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void loadedAdIsShownAndItsCloseCopiesThenNextTapCopiesAtOnce() {
        // Running the posted load marks the stub ad loaded; its show() opens and closes at once,
        // so the close path must do the copy.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tapInstall());
        // The stub ad is used up after one show, so the second tap has to copy straight away to
        // recreate the file.
        assertTrue(copy.delete());
        assertNotNull(tapInstall());
        assertTrue(copy.exists());
    }

    @Test
    public void launchSendsCopyToViewerAndCancelStartsNothing() {
        AlertDialog dialog = tapInstall();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(install).getNextStartedActivity());
        assertFalse(install.isFinishing());
        tapInstall().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(install.isFinishing());
        Intent intent = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.DalteRex.MutantCreaturesPE.fileProvider/files/addon.mcaddon", intent.getDataString());
        assertEquals("application/octet-stream", intent.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test
    public void failedCopyShowsToastAndNoDialog() {
        // A directory at the copy's path makes writing the file fail.
        assertTrue(copy.mkdirs());
        assertNull(tapInstall());
        assertTrue(copy.isDirectory());
        assertEquals("Install Failed", ShadowToast.getTextOfLatestToast());
    }
}
