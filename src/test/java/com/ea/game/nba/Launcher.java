/*
 * Runs a full start and prints what each screen shows, either as a JUnit test or through main,
 * which runs it inside Robolectric. It starts the game server, mounts storage, registers a 1000 ms
 * video and builds the splash. It then fires the video surface's callbacks by hand and builds the
 * main activity from the intent the splash started. Finally it prints selected log lines, the
 * store catalogue and the leave-game dialog before stopping the server. Each idle step sleeps in
 * real time as well as advancing the main looper, so threads outside the looper get time to run.
 */
package com.ea.game.nba;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ea.nimble.mtx.NimbleCatalogItem;
import com.ea.nimble.mtx.gamesdk.GameSdkMTX;
import com.ea.nimble.mtx.gamesdk.GameSdkCatalogItem;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/**
 * The start: plays the host's part (the game server's stand-in, the device's storage, the splash
 * video's surface and player) and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Running through JUnitCore gives the test its Robolectric sandbox; failure traces are printed
     * and the exit code is 0 only on success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri video = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/raw/herologo");
        // A 1000 ms clip ends within the two seconds idled after the surface is created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video), new ShadowMediaPlayer.MediaInfo(1000, 0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[splash] a plain view in colour " + Integer.toHexString(splash.getBackgroundColor()));
        idle(2);
        SurfaceView videoView = (SurfaceView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[splash] the video's surface is shown; Android creates it");
        // The fake holder only collects callbacks, so calling surfaceCreated on each is what lets
        // the splash start its player.
        for (SurfaceHolder.Callback callback : shadowOf(videoView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(videoView.getHolder());
        }
        idle(2);

        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("[splash] finished: " + splash.isFinishing() + ", starts " + next.getComponent().getClassName());
        // The main activity is built with the splash's intent so that it starts as the splash
        // asked.
        NBAMainActivity main = Robolectric.buildActivity(NBAMainActivity.class, next).setup().get();
        System.out.println("[game] " + main.getLocalClassName() + " shows " + main.mGLView.getClass().getSimpleName());
        idle(3);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only two kinds of log line are printed: the splash's media player lines, and lines
            // under the bridge's tag as spelled here.
            if (item.tag.equals("SplashActivity") && item.msg.startsWith("MediaPlayer")) {
                System.out.println("[splash] video: " + item.msg);
            } else if (item.tag.equals("JsonEventBrigde")) {
                System.out.println("[game] SDK bridge: " + item.msg);
            }
        }
        List<NimbleCatalogItem> catalog = GameSdkMTX.getComponent().getAvailableCatalogItems();
        // A null catalogue prints "no catalog", and the loop then walks an empty list.
        System.out.println("[store] " + (catalog == null ? "no catalog" : catalog.size() + " items:"));
        for (NimbleCatalogItem item : catalog == null ? List.<NimbleCatalogItem>of() : catalog) {
            GameSdkCatalogItem shown = (GameSdkCatalogItem) item;
            System.out.println("[store]   " + shown.getSku() + "  " + shown.getTitle() + "  " + shown.getPriceWithCurrencyAndFormat() + "  " + shown.getItemType());
        }

        NBAMainActivity.SendToHomeScreen();
        idle(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("[game] back to home asks: \"" + shadowOf(dialog).getTitle() + "\" \"" + shadowOf(dialog).getMessage()
                + "\" [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        server.stop();
    }

    /**
     * Runs seconds × 10 steps, each sleeping 100 ms and then advancing the looper by 100 ms; for
     * example, idle(2) is 20 steps, 2 s of wall time and 2 s of looper time.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
