/*
 * Creates one process-wide AudioTrack that streams 16-bit PCM on the music stream, then hands it
 * to native code through Init. Init gets the track, the minimum buffer size in samples per
 * channel, the channel count, the sample rate and a flag telling whether other music was playing.
 * sInit gates every entry point, so a repeated Startup or Shutdown does nothing. The
 * Activity-based variants must set sIsOtherMusicPlaying before they delegate to Startup(int).
 * Shutdown tears down the track and the native side and resets both flags, so Startup can run
 * again.
 */
package com.ea.EAAudioCore;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AndroidEAAudioCore
{
    /**
     * Set by Startup(int); Shutdown releases the track but leaves this field pointing at it.
     */
    public static AudioTrack sAudioTrack;

    private static final String LOG_TAG = AndroidEAAudioCore.class.getSimpleName();
    /**
     * True from a completed Startup until Shutdown; every public entry point checks it first.
     */
    private static boolean sInit = false;
    /**
     * -1 means not checked, 0 means no other music, 1 means other music was active; the value
     * passed to Init is whatever it holds when Startup(int) runs.
     */
    private static int sIsOtherMusicPlaying = -1;

    /**
     * Defaults to stereo.
     */
    public static void Startup()
    {
        int channels = 2;
        Startup(channels);
    }

    public static void Startup(int channels)
    {
        if (!sInit)
        {
            if (channels > 2)
            {
                // We are limiting the max audio stream to 2 channels
                channels = 2;
            }

            int native_samplerate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
            int samplerate = native_samplerate;

            int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            // Only a count of exactly 1 selects mono; every other count keeps the stereo mask.
            if (channels == 1)
            {
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            }

            int format = AudioFormat.ENCODING_PCM_16BIT;

            // Above 48 kHz, fall back to the highest rate that yields a valid buffer size
            if (samplerate > 48000)
            {
                // The result is the first listed rate with a positive minimum buffer size; -1
                // means none worked, and the native rate is then kept.
                int getrate = getMaxSupportedSampleRate(channelConfig, format);
                if (getrate != -1)
                {
                    samplerate = getrate;
                }
            }
            Log.d(LOG_TAG, "Startup() Sample Rate : " + samplerate + " ,Native Sample Rate : " + native_samplerate + " ,Channels : " + channels);

            // Minimum buffer size in bytes, which is also used as the track's buffer size.
            int bufsize = AudioTrack.getMinBufferSize(samplerate, channelConfig, format);

            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, channelConfig, format, bufsize, AudioTrack.MODE_STREAM);

            final int sizeofShort = 2;
            // Converts bytes to frames with 2 bytes per 16-bit sample; for example, a 7680-byte
            // stereo buffer gives 7680 / (2 * 2) = 1920 samples per channel.
            Init(sAudioTrack, bufsize / (sizeofShort * channels), channels, samplerate, sIsOtherMusicPlaying);

            sInit = true;
        }
    }

    /**
     * Probes the rates in listed order and returns the first one the platform accepts; a rate that
     * throws is logged and skipped, and -1 comes back if no rate fits.
     */
    private static int getMaxSupportedSampleRate(int channelConfig, int format)
    {
        int[] sampleRates = new int[] { 48000, 47250, 44100, 44056, 37800, 32000, 24000, 22050, 16000, 11025, 4800, 8000 };
        int numSampleRates = sampleRates.length;
        int returnSampleRate = -1;

        for (int i = 0; i < numSampleRates; i++)
        {
            int result = -1;

            try
            {
                result = AudioTrack.getMinBufferSize(sampleRates[i], channelConfig, format);
                // Any non-positive size, including the error codes, marks the rate as unusable.
                if (result == AudioTrack.ERROR || result == AudioTrack.ERROR_BAD_VALUE || result <= 0)
                {
                    continue;
                }
                else
                {
                    return sampleRates[i];
                }
            }
            catch(Exception e)
            {
                Log.w(LOG_TAG, e.toString());
            }
        }
        return returnSampleRate;
    }

    /**
     * Records whether another source's music is active before the track exists, so Init sees the
     * state from before this app started playing.
     */
    public static void Startup(Activity activity, int channels)
    {
        if (!sInit)
        {
            AudioManager am = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);

            if (!am.isMusicActive())
            {
                sIsOtherMusicPlaying = 0;
            }
            else
            {
                sIsOtherMusicPlaying = 1;
            }

            Log.d(LOG_TAG, "Before startup: " + sIsOtherMusicPlaying);

            Startup(channels);

            Log.d(LOG_TAG, "After startup: " + am.isMusicActive());
        }
    }

    /**
     * Reports no other music to Init whatever the real state, and checks it only for logging.
     */
    public static void StartupNoOtherMusic(Activity activity, int channels)
    {
        if (!sInit)
        {
            AudioManager am = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);

            sIsOtherMusicPlaying = 0;

            Log.d(LOG_TAG, "Before startup: " + am.isMusicActive());

            Startup(channels);

            Log.d(LOG_TAG, "After startup: " + am.isMusicActive());
        }
    }

    public static void Shutdown()
    {
        if (sInit)
        {
            // Flushes any queued audio before releasing the Java track, then frees the native
            // side.
            sAudioTrack.flush();
            sAudioTrack.release();
            Release();

            sInit = false;
            // Back to unknown, so a later plain Startup passes -1.
            sIsOtherMusicPlaying = -1;

            Log.d(LOG_TAG, "Shutdown()");
        }
    }

    private static native void Init(AudioTrack jatrack_native, int jsamplesperchannel_native, int jnumchannels_native, int sampleRate, int isotherplaying_native);

    private static native void Release();
}
