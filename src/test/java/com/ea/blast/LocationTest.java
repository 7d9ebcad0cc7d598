package com.ea.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Location.class})
public class LocationTest {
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

        LocationManagerAndroid location = new LocationManagerAndroid();
        assertEquals(31.2, location.GetCachedLatitude(), 1e-9);
        assertEquals(121.5, location.GetCachedLongitude(), 1e-9);
        assertEquals(8f, location.GetCachedAccuracy(), 1e-6);

        location.SetMinPeriodMs(5000);
        location.SetMinDistance(10);
        location.SetEnabled(true);
        Host.idle(Duration.ofMillis(10));
        assertEquals(List.of(location), shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
        assertEquals(5000, shadow.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        location.onLocationChanged(fix);
        assertEquals(List.of("[31.2, 121.5, 8.0]"), Engine.callsOf("NativeOnLocationChanged"));

        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.onProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Host.idle(Duration.ofMillis(10));
        String provider = ReflectionHelpers.getField(location, "mProvider");
        assertEquals(List.of(location), shadow.getLocationUpdateListeners(provider));
        assertEquals(manager.getBestProvider(location.mCriteria, false), provider);

        shadow.setProviderEnabled(provider, false);
        location.onProviderDisabled(provider);
        Host.idle(Duration.ofMillis(10));
        String fallback = ReflectionHelpers.getField(location, "mProvider");
        assertEquals(LocationManager.GPS_PROVIDER, fallback);
        assertEquals(List.of(location), shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        location.SetEnabled(false);
        Host.idle(Duration.ofMillis(10));
        assertTrue(shadow.getLocationUpdateListeners().isEmpty());
    }
}
