/*
 * Robolectric tests of the Java bridges that the engine drives: location, device queries, views
 * and display, message boxes, input routing, the render thread and activity intents. Each test
 * launches the game through Host, works a bridge or the activity, and checks the native calls
 * recorded by the Engine shadows. Each expected entry lists the arguments of one recorded call.
 */
package com.ea.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.ea.game.nba.NBAMainActivity;

import engine.Engine;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * What the engine calls while the game runs. MainActivity allows one instance per process, so each
 * test resets that flag before it starts the game again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Main.class, Engine.Game.class, Engine.Location.class, Engine.MessageBox.class, Engine.Display.class,
        Engine.Modules.class, Engine.Touch.class, Engine.Mouse.class, Engine.Keyboard.class, Engine.Controller.class, Engine.Render.class})
public class EngineBridgesTest {
    @Before
    public void newGame() {
        ReflectionHelpers.setStaticField(MainActivity.class, "activityExists", false);
        // Emptied here so that the counts and list comparisons in each test see only that test's
        // calls.
        Engine.calls.clear();
    }

    // GPS is the only enabled provider and holds a last fix, so the new bridge reads that fix as
    // its cached values. Enabling it with a 5000 ms period registers it on GPS, and a location
    // change is forwarded once as latitude, longitude and accuracy.
    @Test
    public void registersWithTheStoredSettingsKeepsTheLastFixAndFollowsTheProviders() {
        Host.launch();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAccuracy(8f);
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Constructed after the shadow is primed, because the cached getters are expected to
        // return the GPS fix right away.
        LocationManagerAndroid location = new LocationManagerAndroid();
        assertEquals(31.2, location.GetCachedLatitude(), 1e-9);
        assertEquals(121.5, location.GetCachedLongitude(), 1e-9);
        assertEquals(8f, location.GetCachedAccuracy(), 1e-6);

        location.SetMinPeriodMs(5000);
        location.SetMinDistance(10);
        location.SetEnabled(true);
        Host.idle(Duration.ofMillis(10));
        assertEquals(List.of(location), shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
        // The first recorded request on GPS carries the period given to SetMinPeriodMs.
        assertEquals(5000, shadow.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        location.onLocationChanged(fix);
        assertEquals(List.of("[31.2, 121.5, 8.0]"), Engine.callsOf("NativeOnLocationChanged"));

        // Android tells the listener when a provider is enabled or disabled
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host.idle(Duration.ofMillis(10));
        // Enabling the network provider moves the listener to whatever getBestProvider picks for
        // the bridge's criteria; the choice is read back from the private mProvider field.
        String best = ReflectionHelpers.getField(location, "mProvider");
        assertEquals(manager.getBestProvider(location.mCriteria, false), best);
        assertEquals(List.of(location), shadow.getLocationUpdateListeners(best));

        // Disabling the network provider again leaves GPS as the only choice, so the listener
        // returns there.
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Host.idle(Duration.ofMillis(10));
        assertEquals(LocationManager.GPS_PROVIDER, ReflectionHelpers.getField(location, "mProvider"));
        assertEquals(List.of(location), shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        // Disabling the bridge must leave no listener on any provider.
        location.SetEnabled(false);
        Host.idle(Duration.ofMillis(10));
        assertTrue(shadow.getLocationUpdateListeners().isEmpty());
    }

    // Checks the values the system bridge reports, and that IntentView tells whether an activity
    // took the URL.
    @Test
    public void answersDeviceQueriesAndOpensAUrlOnlyWhenSomethingCan() {
        NBAMainActivity main = Host.launch().get();
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getPackageManager()).setSystemFeature("android.hardware.camera.front", true);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        SystemAndroidDelegate system = new SystemAndroidDelegate();

        assertEquals("1.0", system.GetApplicationVersion());
        assertEquals(1, system.GetApplicationVersionCode());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), system.GetApiLevel());
        assertEquals(Locale.getDefault().getLanguage(), system.GetLanguage());
        // The camera count follows the feature flags: the back and front camera features are on,
        // giving 2, and the microphone feature is off, giving 0.
        assertEquals(2, system.GetCameraCount());
        assertEquals(0, system.GetMicrophoneCount());

        // With activity checking off, Robolectric records any started intent, so the view intent
        // is captured and IntentView returns true.
        assertTrue(system.IntentView("https://example.com/news"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/news", opened.getDataString());

        // With checking on, starting an intent that no activity resolves fails, and the test
        // expects IntentView to return false instead of throwing.
        shadowOf(main.getApplication()).checkActivities(true);
        assertFalse(system.IntentView("unknown-scheme:nothing"));
    }

    // Exercises the display bridge on the activity's layout, and the mapping of screen rotations
    // and of the auto-rotate setting to engine values.
    @Test
    public void attachesRaisesAndDetachesViewsAndMapsRotationsAndTheRotationLock() {
        NBAMainActivity main = Host.launch().get();
        DisplayAndroidDelegate display = new DisplayAndroidDelegate();
        View first = new View(main);
        View second = new View(main);

        // The layout starts with one child, so two attaches give three.
        display.AttachView(first, 0);
        display.AttachView(second, 0);
        assertEquals(3, main.mRelativeLayout.getChildCount());
        // Bringing a view to the front moves it to the last index, which is 2 among three
        // children.
        display.BringToFront(first);
        assertSame(first, main.mRelativeLayout.getChildAt(2));
        display.DetachView(second);
        assertEquals(2, main.mRelativeLayout.getChildCount());
        assertSame(main.mGLView, display.GetGLView());

        // The checked mapping: rotations of 0, 90, 180 and 270 degrees give 1, 2, 3 and 4.
        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        int[] expected = {1, 2, 3, 4};
        for (int i = 0; i < rotations.length; i++) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotations[i]);
            assertEquals(expected[i], display.GetStdOrientation());
        }

        // Auto-rotate off (0) gives 5, on (1) gives 6, and an unexpected stored value such as 3
        // gives 7.
        Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        assertEquals(5, display.GetDisplayOrientationLock());
        Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertEquals(6, display.GetDisplayOrientationLock());
        Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 3);
        assertEquals(7, display.GetDisplayOrientationLock());
    }

    // A three-button box with flags 0x31 shows the title, the message, the help icon and the
    // button texts, and takes window focus away. A neutral click reports 1 and hands the focus
    // back. A box still open when the activity pauses reports -1.
    @Test
    public void showsTheButtonsAndIconAndReportsTheClickOrMinusOneOnPause() {
        ActivityController<NBAMainActivity> game = Host.launch();

        new MessageBoxDelegate().JavaMessageBox("Save your progress?", "Season", 0x31, 3, "Yes", "Later", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Season", shadowOf(dialog).getTitle().toString());
        assertEquals("Save your progress?", shadowOf(dialog).getMessage().toString());
        assertEquals(android.R.drawable.ic_menu_help, shadowOf(dialog).getIconId());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        List<String> focus = Engine.callsOf("NativeOnWindowFocusChanged");
        assertEquals("the box takes the focus", "[false]", focus.get(focus.size() - 1));

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Host.idle(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("[1]"), Engine.callsOf("NativeOnClick"));
        focus = Engine.callsOf("NativeOnWindowFocusChanged");
        assertEquals("focus is given back", "[true]", focus.get(focus.size() - 1));

        // Flags 0x40 select the delete icon. The box is left open, so the pause below has an open
        // box to report.
        new MessageBoxDelegate().JavaMessageBox("Connection lost", "Error", 0x40, 1, "OK", null, null);
        assertEquals(android.R.drawable.ic_delete, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
        // Pausing with the box open adds a -1 after the earlier click.
        game.pause();
        assertEquals(List.of("[1]", "[-1]"), Engine.callsOf("NativeOnClick"));
    }

    // Builds a one-pointer MotionEvent at the current uptime, with pointer id 0 and the given
    // source, button state and position. Device id, edge flags and flags are all 0.
    private static MotionEvent event(int action, int source, int buttonState, float x, float y) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        properties[0].id = 0;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, properties, coords, 0, buttonState, 1f, 1f, 0, 0, source, 0);
    }

    // Builds a KeyEvent with the given action, code, repeat count and source, no meta state,
    // device id 1, scan code 0 and no flags.
    private static KeyEvent key(int action, int keyCode, int repeat, int source) {
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, action, keyCode, repeat, 0, 1, 0, 0, source);
    }

    // Routes pointer, mouse, keyboard, gamepad and joystick input to their native calls, and
    // checks that a held back key is handled once.
    @Test
    public void touchesMiceKeysAndControllersReachTheEngineAndBackIsHandledOncePerPress() {
        Engine.backLeavesGame = false;
        NBAMainActivity main = Host.launch().get();

        // A touchscreen tap and a right-button mouse press and release each reach their own native
        // call, with the position passed through unchanged.
        main.onTouchEvent(event(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TOUCHSCREEN, 0, 10f, 20f));
        assertEquals(List.of("[10, 2, 0, 10.0, 20.0]"), Engine.callsOf("NativeOnPointerEvent"));
        main.onTouchEvent(event(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_MOUSE, MotionEvent.BUTTON_SECONDARY, 5f, 6f));
        main.onTouchEvent(event(MotionEvent.ACTION_UP, InputDevice.SOURCE_MOUSE, MotionEvent.BUTTON_SECONDARY, 5f, 6f));
        assertEquals(List.of("[20, 3, 2, 5.0, 6.0]", "[21, 3, 0, 5.0, 6.0]"), Engine.callsOf("NativeOnMouseEvent"));
        main.onTouchEvent(event(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TRACKBALL, 0, 1f, 1f));
        assertEquals("an unknown source sends nothing", 1, Engine.callsOf("NativeOnPointerEvent").size());

        // Key calls carry the key code and its character: KEYCODE_A is 29 and the character 'a' is
        // 97.
        main.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, InputDevice.SOURCE_KEYBOARD));
        main.onKeyUp(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, InputDevice.SOURCE_KEYBOARD));
        assertEquals(List.of("[29, 97]"), Engine.callsOf("NativeOnKeyDown"));
        assertEquals(List.of("[29, 97]"), Engine.callsOf("NativeOnKeyUp"));

        // Once a generic controller is set, gamepad buttons such as KEYCODE_BUTTON_A (96) go to
        // the button call with a pressed flag.
        main.SetGenericGameController(new GameControllerGenericAndroid());
        main.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, InputDevice.SOURCE_GAMEPAD));
        assertEquals(List.of("[96, true]"), Engine.callsOf("NativeOnButtonEvent"));
        assertEquals("the controller took the key", 1, Engine.callsOf("NativeOnKeyDown").size());
        main.onKeyDown(KeyEvent.KEYCODE_B, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, InputDevice.SOURCE_KEYBOARD));
        assertEquals("other keys still reach the keyboard", 2, Engine.callsOf("NativeOnKeyDown").size());

        // Only X at 0.5 and the right trigger at 1 are set, so the eight expected values hold 0.5
        // first, 1.0 sixth and zeros elsewhere.
        MotionEvent.PointerCoords axes = new MotionEvent.PointerCoords();
        axes.setAxisValue(MotionEvent.AXIS_X, 0.5f);
        axes.setAxisValue(MotionEvent.AXIS_RTRIGGER, 1f);
        MotionEvent.PointerProperties stick = new MotionEvent.PointerProperties();
        long now = SystemClock.uptimeMillis();
        main.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {stick},
                new MotionEvent.PointerCoords[] {axes}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
        assertEquals(List.of("[0.5, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0]"), Engine.callsOf("NativeOnAxisEvent"));

        // A configuration change that shows a hardware keyboard is reported as attached.
        Configuration keyboard = new Configuration(main.getResources().getConfiguration());
        keyboard.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        main.onConfigurationChanged(keyboard);
        assertEquals(List.of("[true]"), Engine.callsOf("NativeOnKeyboardAttached"));

        // The second back event has repeat count 1, so a single expected back call shows that a
        // held key is not reported again; neither press goes to NativeOnBackPressed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, InputDevice.SOURCE_KEYBOARD));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1, InputDevice.SOURCE_KEYBOARD));
        assertEquals(1, Engine.callsOf("NativeOnBackPressedNBA").size());
        assertTrue(Engine.callsOf("NativeOnBackPressed").isEmpty());
    }

    // Polls the thread state every 20 ms for up to 100 tries, about 2 seconds, then asserts it, so
    // a slow thread fails showing its actual state.
    private static void waitFor(Thread thread, Thread.State state) throws InterruptedException {
        for (int i = 0; i < 100 && thread.getState() != state; i++) {
            Thread.sleep(20);
        }
        assertEquals(state, thread.getState());
    }

    // The render thread is created idle with the view and starts with the first surface. Pausing
    // parks it in WAITING. Resuming and a new surface reuse the same thread. Pausing and then
    // destroying the view let it end.
    @Test
    public void renderThreadStartsOnTheFirstSurfacePausesResumesAndEndsOnDestroy() throws Exception {
        ActivityController<NBAMainActivity> game = Host.launch();
        MainView view = game.get().mGLView;
        MainThread thread = ReflectionHelpers.getField(view, "mThread");
        assertEquals(Thread.State.NEW, thread.getState());

        SurfaceHolder holder = view.getHolder();
        java.util.Set<SurfaceHolder.Callback> callbacks = shadowOf(view).getFakeSurfaceHolder().getCallbacks();
        // Each registered callback is driven by hand with an 800 by 480 surface.
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 800, 480);
        }
        assertTrue(thread.isAlive());
        assertEquals(List.of("[800, 480]"), Engine.callsOf("NativeOnSurfaceChanged"));
        // Waits up to about 2 seconds for the first frame; exactly one frame is expected by then.
        for (int i = 0; i < 100 && Engine.callsOf("NativeOnDrawFrame").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, Engine.callsOf("NativeOnDrawFrame").size());

        game.pause();
        waitFor(thread, Thread.State.WAITING);
        game.resume();
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
        }
        assertEquals("started once, told of each surface", 2, Engine.callsOf("NativeOnSurfaceCreated").size());
        assertTrue(thread.isAlive());

        // The view is paused before it is destroyed, so the thread is already waiting when destroy
        // is called; the join then gives it 2 seconds to end.
        view.onPause();
        waitFor(thread, Thread.State.WAITING);
        view.onDestroy();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    // An NFC intent is queued into the static pending list once, on the next resume, and the
    // activity intent is cleared, so another pause and resume adds nothing. A media-unmounted
    // broadcast leaves the activity running, while a locale change finishes it.
    @Test
    public void nfcMessagesQueueOnceUnmountingLeavesTheGameAndALocaleChangeFinishesIt() {
        ActivityController<NBAMainActivity> game = Host.launch();
        NBAMainActivity main = game.get();

        Intent nfc = new Intent("android.nfc.action.NDEF_DISCOVERED");
        // One NDEF text record in the standard extra, delivered as a new intent.
        nfc.putExtra("android.nfc.extra.NDEF_MESSAGES", new NdefMessage[] {new NdefMessage(NdefRecord.createTextRecord("en", "team"))});
        game.newIntent(nfc);
        game.pause().resume();
        assertEquals(1, MainActivity.mPendingNFCList.size());
        assertNull(main.getIntent());
        game.pause().resume();
        assertEquals(1, MainActivity.mPendingNFCList.size());

        main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        Host.idle(Duration.ofMillis(10));
        assertFalse(main.isFinishing());

        main.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        Host.idle(Duration.ofMillis(10));
        assertTrue(main.isFinishing());
    }
}
