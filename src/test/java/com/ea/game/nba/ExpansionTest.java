/*
 * Follows the expansion-file download screen through a launch that finds no file. It starts the
 * downloader service, shows the refused-licence message with progress appended, shows a state
 * message, and fails on a completion that leaves no file on disk. A later completion with the file
 * in place hides the screen, opens the archive and tells the engine once. The last step checks
 * that a show and a hide issued from another thread leave the screen hidden. The static helpers
 * are shared with ExpansionInPlaceTest so both use the same path and contents.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ea.DownloadingScreen.DownloadingScreen;
import com.ea.DownloadingScreen.R;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class ExpansionTest {
    // The path is built from the app with the main-file flag set to true and version code 1.
    static File expansionFile() {
        Application app = RuntimeEnvironment.getApplication();
        return new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 1)));
    }

    // Writes a valid zip with one three-byte entry, so an opened archive reports one entry; the
    // parent directories are created first because the directory may not exist yet.
    static void writeExpansionFile() throws Exception {
        File file = expansionFile();
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("data/court.bin"));
            zip.write(new byte[] {1, 2, 3});
        }
    }

    @Test
    public void aMissingFileIsDownloadedAndTheRefusedLicenceShowsUntilTheFileIsInPlace() throws Exception {
        Engine.requiresExpansion = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by hand, and its binder is registered for the downloader
        // component, so that the activity's bind to that component receives it.
        ServiceController<NBADownloaderService> service = Robolectric.buildService(NBADownloaderService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NBADownloaderService.class), service.get().onBind(null));

        ActivityController<NBAMainActivity> controller = Host.launch();
        NBAMainActivity main = controller.get();
        Dialog screen = ShadowDialog.getLatestDialog();
        TextView text = screen.findViewById(R.id.progressText);
        ProgressBar bar = screen.findViewById(R.id.progressBarHorizontal);
        assertTrue(screen.isShowing());
        // Launch asked to start the downloader service, and the test reads that request here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NBADownloaderService.class.getName(), started.getComponent().getClassName());
        // No SetUserAudioOff call happens yet; it comes only once the file is in place.
        assertTrue("the app waits for the file", Engine.callsOf("SetUserAudioOff").isEmpty());

        // Running the start command with the captured intent drives the download, which ends in
        // the refused-licence message.
        service.withIntent(started).startCommand(0, 1);
        Host.idle(Duration.ofMillis(100));
        assertEquals("Download failed because you may not have purchased this app", text.getText().toString());

        // 250 of 1000 bytes gives 25%, which is appended to the current message and set on the
        // progress bar.
        main.onDownloadProgress(new DownloadProgressInfo(1000, 250));
        Host.idle(Duration.ofMillis(100));
        assertEquals("Download failed because you may not have purchased this app. 25% complete", text.getText().toString());
        assertEquals(25, bar.getProgress());
        // A state change replaces the whole text, including the percentage.
        main.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_ROAMING);
        assertEquals("Download paused because you are roaming", text.getText().toString());

        // Completion with no file on disk counts as a failure, and the file is not reported
        // available.
        main.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        assertEquals("Failed to Download Expansion File", text.getText().toString());
        assertFalse(NBAMainActivity.IsExpansionFileAvailable());

        writeExpansionFile();
        // The same completion state, now with the file written, hides the screen and opens the
        // archive.
        main.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        Host.idle(Duration.ofMillis(100));
        assertFalse(screen.isShowing());
        assertTrue(NBAMainActivity.IsExpansionFileAvailable());
        assertEquals(1, main.getExpansionFile().getEntryCount());
        assertEquals(1, Engine.callsOf("SetExpansionFileAvailable").size());
        assertEquals(1, Engine.callsOf("SetUserAudioOff").size());

        // a thread of the engine's shows and hides the screen before the UI thread runs the show
        Thread engine = new Thread(() -> {
            DownloadingScreen.ShowDownloadingScreen();
            DownloadingScreen.HideDownloadingScreen();
        });
        engine.start();
        // Joining first ensures that both requests are queued before the main looper runs them, so
        // the idle replays them in that order.
        engine.join();
        Host.idle(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
