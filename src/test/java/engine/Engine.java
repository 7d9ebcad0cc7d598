/*
 * Robolectric shadows for the game's native methods. Each @Implementation either appends to the
 * one static calls list through record or returns a fixed int or boolean. Tests then read that
 * list through callsOf and events, and can steer the two boolean answers through public static
 * flags. A shadow takes effect only in a test that names it in @Config; the tests here name Game,
 * and two of them also name Bridge.
 */
package engine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The native game as tests see it: Robolectric's stand-in answers 0 / false / null; these shadows
 * of the native methods alone record what the Java side hands the engine, and give the ids and
 * answers a test needs from it.
 */
public class Engine {
    /**
     * Every recorded call in order, as its name followed by its arguments in brackets; for
     * example, record("NativeOnSurfaceChanged", 640, 480) adds "NativeOnSurfaceChanged[640, 480]".
     * The copy-on-write list lets other threads add while a test iterates. Nothing in this class
     * removes entries.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Answer to NativeRequiresExpansionSupport; a test may set it before launching.
     */
    public static boolean requiresExpansion = false;
    /**
     * Answer to NativeOnBackPressedNBA; it is returned after the back press has been recorded.
     */
    public static boolean backLeavesGame = true;

    /**
     * deepToString renders no arguments as "[]" and prints nested arrays element by element rather
     * than as array identities.
     */
    static void record(String name, Object... args) {
        calls.add(name + Arrays.deepToString(args));
    }

    /**
     * Requires "[" right after the name, so a name that is only a prefix matches nothing:
     * "NativeOnSurface" finds no "NativeOnSurfaceCreated[]". It returns the bracketed argument
     * part, such as "[640, 480]".
     */
    public static List<String> callsOf(String name) {
        List<String> found = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(name + "[")) {
                found.add(call.substring(name.length()));
            }
        }
        return found;
    }

    /**
     * The JSON parameters of each SDK event of that name the bridge sent the game.
     */
    public static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        for (String call : callsOf(name)) {
            // Bridge records one argument, so stripping the outer brackets leaves the JSON:
            // "OnInitResult[[{...}]]" gives "[{...}]".
            found.add(call.substring(1, call.length() - 1));
        }
        return found;
    }

    /**
     * Extends Main so that the back-press and focus hooks are also recorded for the game activity.
     */
    @Implements(className = "com.ea.game.nba.NBAMainActivity")
    public static class Game extends Main {
        @Implementation
        protected boolean NativeRequiresExpansionSupport() {
            return requiresExpansion;
        }

        @Implementation
        protected boolean NativeOnBackPressedNBA() {
            record("NativeOnBackPressedNBA");
            return backLeavesGame;
        }

        @Implementation
        protected void SetUserAudioOn() {
            record("SetUserAudioOn");
        }

        @Implementation
        protected void SetUserAudioOff() {
            record("SetUserAudioOff");
        }

        @Implementation
        protected void SetExpansionFileAvailable() {
            record("SetExpansionFileAvailable");
        }

        /**
         * Only the name is recorded; the package name and package manager are ignored, and nothing
         * is returned.
         */
        @Implementation
        protected void IsAppHacked(String packageName, PackageManager packageManager) {
            record("IsAppHacked");
        }
    }

    @Implements(className = "com.ea.game.nba.GameSdkEventBridge")
    public static class Bridge {
        @Implementation
        protected void NativeSendJsonEvent(String eventName, String json) {
            // The event name becomes the call name, which is what lets events(name) find the
            // payload.
            record(eventName, json);
        }
    }

    @Implements(className = "com.ea.blast.C2DMReceiver")
    public static class Push extends ShadowBroadcastReceiver {
        @Implementation
        protected static void NativeOnRegistered(String registrationId) {
            record("NativeOnRegistered", registrationId);
        }

        @Implementation
        protected static void NativeOnMessage(Intent intent, String text) {
            // The intent is not recorded, only the text.
            record("NativeOnMessage", text);
        }

        @Implementation
        protected static void NativeOnPendingMessage(Intent intent, String text, int srcModule, int listener) {
            // The intent is dropped, but the source module and listener are kept, so a test can
            // tell pending messages apart.
            record("NativeOnPendingMessage", text, srcModule, listener);
        }
    }

    @Implements(className = "com.ea.blast.LocalNotificationReceiver")
    public static class Local extends ShadowBroadcastReceiver {
        @Implementation
        protected static void NativeOnLocalNotification(Intent intent, String alertBody) {
            record("NativeOnLocalNotification", alertBody);
        }

        @Implementation
        protected static void NativeOnPendingLocalNotification(Intent intent, String alertBody, int srcModule, int listener) {
            record("NativeOnPendingLocalNotification", alertBody, srcModule, listener);
        }
    }

    @Implements(className = "com.ea.blast.MainActivity")
    public static class Main extends ShadowActivity {
        @Implementation
        protected void NativeOnBackPressed() {
            record("NativeOnBackPressed");
        }

        @Implementation
        protected void NativeOnWindowFocusChanged(boolean hasFocus) {
            record("NativeOnWindowFocusChanged", hasFocus);
        }
    }

    @Implements(className = "com.ea.blast.MainThread")
    public static class Render {
        @Implementation
        protected void NativeOnSurfaceCreated() {
            record("NativeOnSurfaceCreated");
        }

        @Implementation
        protected void NativeOnSurfaceChanged(int width, int height) {
            record("NativeOnSurfaceChanged", width, height);
        }

        @Implementation
        protected void NativeSetSurface(Surface surface) {
            // Records only whether a surface was given, not the Surface object.
            record("NativeSetSurface", surface != null);
        }

        @Implementation
        protected void NativeOnDrawFrame() {
            // The frame loop calls this repeatedly, so only the first frame is recorded and the
            // list stays bounded; a test can still see that drawing started.
            if (!calls.contains("NativeOnDrawFrame[]")) {
                record("NativeOnDrawFrame");
            }
        }
    }

    @Implements(className = "com.ea.blast.MessageBoxDelegate")
    public static class MessageBox {
        /**
         * Four distinct values, so code comparing a type against one icon id cannot also match
         * another.
         */
        @Implementation
        protected static int NativeGetMessageBoxTypeIconWarning() {
            return 0x10;
        }

        @Implementation
        protected static int NativeGetMessageBoxTypeIconInfo() {
            return 0x20;
        }

        @Implementation
        protected static int NativeGetMessageBoxTypeIconQuestion() {
            return 0x30;
        }

        @Implementation
        protected static int NativeGetMessageBoxTypeIconError() {
            return 0x40;
        }

        @Implementation
        protected void NativeOnClick(int buttonIndex, boolean nextSync) {
            // nextSync is not recorded.
            record("NativeOnClick", buttonIndex);
        }
    }

    @Implements(className = "com.ea.blast.ModuleCatalog")
    public static class Modules {
        @Implementation
        protected static int NativeGetModuleTypeIdInvalid() {
            // The invalid id differs from the three real module ids.
            return -1;
        }

        @Implementation
        protected static int NativeGetModuleTypeIdTouchPad() {
            return 1;
        }

        @Implementation
        protected static int NativeGetModuleTypeIdTouchScreen() {
            return 2;
        }

        @Implementation
        protected static int NativeGetModuleTypeIdMouse() {
            return 3;
        }
    }

    @Implements(className = "com.ea.blast.TouchSurfaceAndroid")
    public static class Touch {
        @Implementation
        protected static int NativeGetIdRawPointerDown() {
            // Pointer message ids 10 to 13 are distinct from each other and from the mouse ids 20
            // to 22.
            return 10;
        }

        @Implementation
        protected static int NativeGetIdRawPointerUp() {
            return 11;
        }

        @Implementation
        protected static int NativeGetIdRawPointerMove() {
            return 12;
        }

        @Implementation
        protected static int NativeGetIdRawPointerCancel() {
            return 13;
        }

        @Implementation
        protected static void NativeOnPointerEvent(int rawMsgId, int moduleId, int pointerId, float x, float y, float size) {
            // Size is left out of the record; the other arguments are kept.
            record("NativeOnPointerEvent", rawMsgId, moduleId, pointerId, x, y);
        }
    }

    @Implements(className = "com.ea.blast.MouseAndroid")
    public static class Mouse {
        @Implementation
        protected static int NativeGetIdRawMouseDown() {
            return 20;
        }

        @Implementation
        protected static int NativeGetIdRawMouseUp() {
            return 21;
        }

        @Implementation
        protected static int NativeGetIdRawMouseMove() {
            return 22;
        }

        @Implementation
        protected static int NativeGetMouseButtonLeft() {
            return 1;
        }

        @Implementation
        protected static int NativeGetMouseButtonRight() {
            return 2;
        }

        @Implementation
        protected static int NativeGetMouseButtonCenter() {
            return 3;
        }

        @Implementation
        protected static void NativeOnMouseEvent(int rawMsgId, int moduleId, int button, int wheelDelta, int modifiers, float x, float y) {
            // The wheel delta and modifiers are not recorded.
            record("NativeOnMouseEvent", rawMsgId, moduleId, button, x, y);
        }
    }

    @Implements(className = "com.ea.blast.PhysicalKeyboardAndroid")
    public static class Keyboard {
        @Implementation
        protected static void NativeOnKeyDown(int keyCode, int unicodeChar) {
            record("NativeOnKeyDown", keyCode, unicodeChar);
        }

        @Implementation
        protected static void NativeOnKeyUp(int keyCode, int unicodeChar) {
            record("NativeOnKeyUp", keyCode, unicodeChar);
        }

        @Implementation
        protected static void NativeOnKeyboardAttached(boolean attached) {
            record("NativeOnKeyboardAttached", attached);
        }
    }

    @Implements(className = "com.ea.blast.GameControllerGenericAndroid")
    public static class Controller {
        @Implementation
        protected static void NativeOnButtonEvent(int deviceId, int keyCode, boolean pressed) {
            // The device id is not recorded, here or for axis events.
            record("NativeOnButtonEvent", keyCode, pressed);
        }

        @Implementation
        protected static void NativeOnAxisEvent(int deviceId, float leftX, float leftY, float rightX, float rightY, float leftTrigger, float rightTrigger, float hatX, float hatY) {
            record("NativeOnAxisEvent", leftX, leftY, rightX, rightY, leftTrigger, rightTrigger, hatX, hatY);
        }
    }

    @Implements(className = "com.ea.blast.LocationManagerAndroid")
    public static class Location {
        @Implementation
        protected static void NativeOnLocationChanged(double latitude, double longitude, float accuracy) {
            record("NativeOnLocationChanged", latitude, longitude, accuracy);
        }
    }

    @Implements(className = "com.ea.blast.DisplayAndroidDelegate")
    public static class Display {
        /**
         * Orientations and lock states use the distinct values 1 to 7.
         */
        @Implementation
        protected static int NativeGetOrientationNormal() {
            return 1;
        }

        @Implementation
        protected static int NativeGetOrientationRotatedRight() {
            return 2;
        }

        @Implementation
        protected static int NativeGetOrientationUpsideDown() {
            return 3;
        }

        @Implementation
        protected static int NativeGetOrientationRotatedLeft() {
            return 4;
        }

        @Implementation
        protected static int NativeGetDisplayOrientationLocked() {
            return 5;
        }

        @Implementation
        protected static int NativeGetDisplayOrientationUnlocked() {
            return 6;
        }

        @Implementation
        protected static int NativeGetDisplayOrientationLockUnknown() {
            return 7;
        }
    }
}
