/*
 * Keeps components in a static insertion-ordered map from id to component. Every lifecycle pass
 * therefore visits them in registration order, and a later registration under the same id replaces
 * the earlier one in its original slot. start is guarded to run once. It takes class names from
 * readSettings, and any class that fails is logged and skipped. Each pass loops over a snapshot,
 * so a component registered during a pass is reached only from the next pass.
 */
package com.ea.nimble;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Nimble's component registry. At start the component classes named in the settings file
 * (res/xml/components.xml) are loaded and their static initialize() registers them; then every
 * component gets setup() and, after all are set up, restore().
 */
public class Base {
    private static final String SETTINGS_NAME = "components";

    private static final Map<String, Component> sComponents = new LinkedHashMap<String, Component>();
    private static boolean sStarted = false;

    public static void registerComponent(Component component, String id) {
        sComponents.put(id, component);
    }

    public static Component getComponent(String id) {
        return sComponents.get(id);
    }

    /**
     * The registered components whose id starts with the prefix, in registration order.
     */
    public static List<Component> getComponentsWithPrefix(String prefix) {
        List<Component> list = new ArrayList<Component>();
        for (Map.Entry<String, Component> entry : sComponents.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    static void start(Context context) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        ApplicationEnvironment.getComponent().setApplicationContext(context);

        // The settings map uses class as both key and value, so only the keys matter, and a class
        // listed twice is initialized once.
        for (String className : readSettings(context, "component", "class", "class").keySet()) {
            try {
                // initialize must be a static no-argument method declared on that class itself;
                // setAccessible lets it be private, as in GameSdk.
                Method initialize = Class.forName(className).getDeclaredMethod("initialize");
                initialize.setAccessible(true);
                initialize.invoke(null);
            } catch (Exception e) {
                Log.Helper.LOGE(null, "Can't initialize component " + className + ": " + e);
            }
        }
        for (Component component : components()) {
            component.setup();
        }
        // restore starts only after every component has run setup, so a restore may rely on other
        // components being set up.
        for (Component component : components()) {
            component.restore();
        }
    }

    static void suspend() {
        for (Component component : components()) {
            component.suspend();
        }
    }

    static void resume() {
        for (Component component : components()) {
            component.resume();
        }
    }

    static void destroy() {
        for (Component component : components()) {
            component.cleanup();
        }
        // Two passes: every component cleans up before any is torn down.
        for (Component component : components()) {
            component.teardown();
        }
    }

    private static List<Component> components() {
        return new ArrayList<Component>(sComponents.values());
    }

    /**
     * Reads the settings file's elements of one name, in file order: a key attribute to a value
     * attribute.
     */
    static Map<String, String> readSettings(Context context, String element, String keyAttribute, String valueAttribute) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        int id = context.getResources().getIdentifier(SETTINGS_NAME, "xml", context.getPackageName());
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            // With <component class="a.B"/> and <component class="c.D"/>, reading element
            // component with key and value class gives {a.B=a.B, c.D=c.D} in file order.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && element.equals(parser.getName())) {
                    values.put(parser.getAttributeValue(null, keyAttribute), parser.getAttributeValue(null, valueAttribute));
                }
            }
        } catch (Exception e) {
            // A parse error ends the loop; the entries read before it are still returned.
            Log.Helper.LOGE(null, "Can't read Nimble settings: " + e);
        } finally {
            parser.close();
        }
        return values;
    }
}
