/*
 * When the expansion file is already on mounted storage before launch, the main activity opens it
 * directly. The archive shows its one entry, the engine is told once that the file is available,
 * no downloader service is started and no dialog appears. It writes the archive with
 * ExpansionTest.writeExpansionFile, so both tests use the same one-entry zip at the same path.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class ExpansionInPlaceTest {
    @Test
    public void aFileInPlaceIsOpenedWithoutADownload() throws Exception {
        // The flag is set before launch so that this start requires an expansion file.
        Engine.requiresExpansion = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExpansionTest.writeExpansionFile();

        NBAMainActivity main = Host.launch().get();

        assertEquals(1, main.getExpansionFile().getEntryCount());
        assertEquals(1, Engine.callsOf("SetExpansionFileAvailable").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
