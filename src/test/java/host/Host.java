package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ea.game.nba.NBAMainActivity;
import com.ea.game.nba.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests: the device's storage, the splash video's surface, the main looper's
 * time, and the hand-over from the splash to the game.
 */
public class Host {
    public static ActivityController<SplashActivity> splash() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of main-looper time let the splash's posted and delayed work run before the
        // caller looks.
        idle(Duration.ofSeconds(2));
        return splash;
    }

    /**
     * Gives the splash video its surface, as Android would once it is shown.
     */
    public static void createVideoSurface(SplashActivity splash) {
        // Assumes the video SurfaceView is the first child of the content view. Any other layout
        // fails this cast.
        SurfaceView video = (SurfaceView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric never creates surfaces itself, so the holder's callbacks are run here by
        // hand.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
    }

    /**
     * The program's start: the splash initialises the channel and hands over to the game.
     */
    public static ActivityController<NBAMainActivity> launch() {
        SplashActivity splash = splash().get();
        createVideoSurface(splash);
        // The game is built from the intent the splash started, so it sees whatever the splash put
        // in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(NBAMainActivity.class, next).setup();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Runs the main looper until the condition holds, for answers that come from other threads.
     */
    public static void await(BooleanSupplier condition) {
        // At most 100 rounds, each a 50 ms sleep plus 50 ms of looper time: about 5 s of real time
        // before the AssertionError.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
