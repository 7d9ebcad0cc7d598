/*
 * Splash screen that sets up and starts the HDCCenter library when it is created. When
 * onSplashStop is invoked, it plays a bundled raw video on a full-screen SurfaceView and then
 * opens NBAMainActivity. The surface callback drives playback: surface creation starts playVideo,
 * and surface destruction stops and releases the shared mediaPlayer field. Video completion
 * releases the player and switches activity. Any exception while building the view or starting the
 * player skips the video and goes straight to NBAMainActivity.
 */
package com.ea.game.nba;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtator.Extend;
import com.evtator.GameSplashActivity;

import org.jar.hdc.HDCCenter;

public class SplashActivity extends GameSplashActivity {
    private static final String LOG_TAG = SplashActivity.class.getSimpleName();
    private static final String LOGO_NAME = "herologo";

    private SurfaceView videoView;
    private SurfaceHolder videoHolder;
    private MediaPlayer mediaPlayer;

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isDebugMode = (Extend.getInstance().getChannelType() == 0);
        if (!isDebugMode) {
            isDebugMode = ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // HDC debug output is always disabled
        isDebugMode = false;

        Log.d(LOG_TAG, "onCreate(), HDC isDebugMode:" + isDebugMode);
        HDCCenter.setDebug(isDebugMode);
        HDCCenter.setDebugToken(LOG_TAG);
        HDCCenter.setGameId(122);
        HDCCenter.setKey("YOUR_HDC_KEY");
        // The channel id is a fixed prefix plus the channel type; for example, type 3 gives
        // "QuickSdk_3".
        HDCCenter.setChannelId("QuickSdk_" + Extend.getInstance().getChannelType());
        HDCCenter.init(this);
    }

    @Override
    public void onSplashStop() {
        Log.d(LOG_TAG, "onSplashStop()");

        try {
            // The view is built here rather than in onCreate, so the video surface replaces the
            // splash only once onSplashStop runs. Playback has to wait for the surface to exist,
            // hence the callback below.
            videoView = new SurfaceView(this);
            videoHolder = videoView.getHolder();
            videoHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // This null check is needed because completion may already have released the
                    // player and cleared the field. It also covers playVideo never having assigned
                    // it.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    playVideo(holder);
                }
            });
            this.setContentView(videoView);
        } catch (Exception ex) {
            Log.d(LOG_TAG, "onSplashStop() Exception:", ex);
            switchToMainActivity();
        }
    }

    private void playVideo(SurfaceHolder holder) {
        final String uri = "android.resource://" + getPackageName() + "/raw/" + LOGO_NAME;
        Log.d(LOG_TAG, "playVideo(), try play video:" + uri);
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared. The next call
            // then throws NullPointerException, which the catch turns into an immediate switch to
            // the main activity.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(uri), holder);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    Log.d(LOG_TAG, "MediaPlayer::onError() what:" + what + " ,extra:" + extra);

                    // Returning false makes MediaPlayer go on to call the completion listener
                    // after an error, so a failed video still leads to the main activity.
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.d(LOG_TAG, "MediaPlayer::onCompletion()");

                    // After an error the player is in its error state, where stop() throws; it is
                    // released all the same.
                    try {
                        player.stop();
                    } catch (IllegalStateException ex) {
                        Log.d(LOG_TAG, "MediaPlayer::stop() Exception:", ex);
                    }
                    player.release();
                    // Clearing the field stops a later surfaceDestroyed from stopping or releasing
                    // the same player a second time.
                    mediaPlayer = null;
                    switchToMainActivity();
                }
            });

            mediaPlayer.start();
        } catch (Exception ex) {
            Log.d(LOG_TAG, "playVideo() Exception:", ex);
            switchToMainActivity();
        }
    }

    private void switchToMainActivity() {
        Log.d(LOG_TAG, "switchToMainActivity()");
        Intent intent = new Intent(SplashActivity.this, NBAMainActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so pressing Back from the main activity
        // does not return here.
        finish();
    }
}
