package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: after an error a device's player engine stays in its error state, also while
 * it calls the completion listener, and refuses stop() there with an IllegalStateException.
 * Robolectric's player counts as completed during that call.
 */
@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {
    /**
     * Set on the first error and never cleared, so every later stop() throws.
     */
    private boolean failed = false;

    @Override
    public void invokeErrorListener(int what, int extra) {
        failed = true;
        // Set before the listeners run, so a stop() from inside the completion listener already
        // throws.
        super.invokeErrorListener(what, extra);
    }

    @Implementation
    @Override
    protected void _stop() {
        if (failed) {
            throw new IllegalStateException();
        }
        super._stop();
    }
}
