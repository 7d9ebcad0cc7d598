/*
 * Connects Android location services to native code. The constructor picks a provider and fills
 * the cached coordinates from the last known fix. The setters change the accuracy criterion, the
 * minimum period or the minimum distance, and while updates are enabled each change re-registers
 * the listener on the UI thread. Every fix that arrives is passed to NativeOnLocationChanged. When
 * providers are turned on or off, the provider is chosen again and the listener re-registered. The
 * cached values are set only in the constructor and do not change with later fixes.
 */
package com.ea.blast;

import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationManagerAndroid implements LocationListener
{
    private static final boolean DEBUG_LOG_ENABLED = true;
    /**
     * These constants come from native code during class initialization, so the native library
     * must be loaded before this class is first touched.
     */
    private static final int kAccuracyLow = NativeGetAccuracyLow();
    private static final int kAccuracyMedium = NativeGetAccuracyMedium();
    private static final int kAccuracyHigh = NativeGetAccuracyHigh();

    /**
     * Stays -1 until a setter runs; SetEnabled and UpdateOptions pass the current value to
     * requestLocationUpdates as it stands.
     */
    private int mMinPeriodMs = -1;
    private int mMinDistance = -1;
    /**
     * UpdateOptions re-registers only while this is true.
     */
    private boolean mEnabled;
    private MainActivity mMainActivity;
    /**
     * Holds this object, so the anonymous runnables can name the listener without qualifying this.
     */
    private final LocationListener mLocationListener;
    private LocationManager mLocationManager;
    private String mProvider;
    private double mCachedLatitude;
    private double mCachedLongitude;
    private float mCachedAccuracy;

    LocationManagerAndroid()
    {
        mMainActivity = MainActivity.instance;
        mLocationListener = this;
        mLocationManager = (LocationManager)mMainActivity.getSystemService("location");
        // The criteria must exist before SetProvider, because getBestProvider reads them.
        mCriteria = new Criteria();

        mCriteria.setAltitudeRequired(false);
        mCriteria.setBearingRequired(false);
        mCriteria.setCostAllowed(false);
        SetProvider();

        // A null last location leaves all three cached values at their default of zero.
        Location cachedLocation = mLocationManager.getLastKnownLocation(mProvider);
        if (cachedLocation != null)
        {
            mCachedLatitude = cachedLocation.getLatitude();
            mCachedLongitude = cachedLocation.getLongitude();
            mCachedAccuracy = cachedLocation.getAccuracy();
        }
    }

    private void SetProvider()
    {
        // Use GPS when the network provider is off but GPS is on; otherwise let the criteria pick.
        if ( !mLocationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) && mLocationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
        {
            mProvider = LocationManager.GPS_PROVIDER;
        }
        else
        {
            // Passing false lets getBestProvider return a provider that is currently disabled.
            mProvider = mLocationManager.getBestProvider(mCriteria, false);
        }
    }

    public double GetCachedLatitude()
    {
        return mCachedLatitude;
    }

    public double GetCachedLongitude()
    {
        return mCachedLongitude;
    }

    public float GetCachedAccuracy()
    {
        return mCachedAccuracy;
    }

    /**
     * Maps the native accuracy constants to the Criteria levels: high gives ACCURACY_HIGH, medium
     * gives ACCURACY_MEDIUM, and any other value, including low, gives ACCURACY_LOW.
     */
    public static int StdToRawAccuracy(int stdAccuracy)
    {
        return stdAccuracy == kAccuracyHigh ? Criteria.ACCURACY_HIGH : stdAccuracy == kAccuracyMedium ? Criteria.ACCURACY_MEDIUM : Criteria.ACCURACY_LOW;
    }

    public boolean IsAccessGranted()
    {
        PackageManager pm = mMainActivity.getPackageManager();
        int hasPermLocation = pm.checkPermission(
                "android.permission.LOCATION", mMainActivity.getPackageName());
        int hasPermFineLocation = pm.checkPermission(
                "android.permission.ACCESS_FINE_LOCATION", mMainActivity.getPackageName());
        // Either permission is enough.
        return hasPermLocation == PackageManager.PERMISSION_GRANTED || hasPermFineLocation == PackageManager.PERMISSION_GRANTED;
    }

    public void SetAccuracy(final int stdAccuracy)
    {
        // Only the criteria change here, so mProvider stays the same until SetProvider next runs
        // from a provider callback, and the re-registration uses the old provider.
        int rawAccuracy = StdToRawAccuracy(stdAccuracy);
        mCriteria.setHorizontalAccuracy(rawAccuracy);
        UpdateOptions();
    }

    public void SetMinPeriodMs(int minPeriodMs)
    {
        // Skips re-registration when the value is unchanged; calling SetMinPeriodMs(1000) twice
        // re-registers once.
        if ( mMinPeriodMs != minPeriodMs )
        {
            mMinPeriodMs = minPeriodMs;
            UpdateOptions();
        }
    }

    public void SetMinDistance(int minDistance)
    {
        if ( mMinDistance != minDistance )
        {
            mMinDistance = minDistance;
            UpdateOptions();
        }
    }

    private void UpdateOptions()
    {
        if (mEnabled)
        {
            Runnable uiThreadRunnable = new Runnable()
            {
                public void run()
                {
                    // Drops the old registration first, then requests again with the current
                    // provider, period and distance.
                    mLocationManager.removeUpdates(LocationManagerAndroid.this.mLocationListener);
                    mLocationManager.requestLocationUpdates(LocationManagerAndroid.this.mProvider, LocationManagerAndroid.this.mMinPeriodMs, LocationManagerAndroid.this.mMinDistance, LocationManagerAndroid.this.mLocationListener);
                }
            };
            // The fields are read when the runnable runs on the UI thread, not when it is queued.
            mMainActivity.runOnUiThread(uiThreadRunnable);
        }
    }

    public void SetEnabled(boolean enabled)
    {
        // Set at once, before the runnable runs, so later UpdateOptions calls already see the new
        // state.
        mEnabled = enabled;

        Runnable uiThreadRunnable = new Runnable()
        {
            public void run()
            {
                if (enabled)
                {
                    mLocationManager.requestLocationUpdates(LocationManagerAndroid.this.mProvider, LocationManagerAndroid.this.mMinPeriodMs, LocationManagerAndroid.this.mMinDistance, LocationManagerAndroid.this.mLocationListener);
                }
                else
                {
                    mLocationManager.removeUpdates(LocationManagerAndroid.this.mLocationListener);
                }
            }
        };
        mMainActivity.runOnUiThread(uiThreadRunnable);
    }

    @Override
    public void onLocationChanged(Location location)
    {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();

        // Only native code receives the fix; the cached fields keep their constructor values.
        NativeOnLocationChanged(latitude, longitude, accuracy);
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        // Reacts only when the active provider goes off; UpdateOptions then re-registers with the
        // new choice only while enabled.
        if (provider != null && provider.equals(mProvider))
        {
            mLocationManager.removeUpdates(mLocationListener);
            SetProvider();
            UpdateOptions();
        }
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        String oldProvider = mProvider;
        SetProvider();
        // Re-registers only when SetProvider changed the selection.
        if (oldProvider != mProvider)
        {
            mLocationManager.removeUpdates(mLocationListener);
            UpdateOptions();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    public static native void NativeOnLocationChanged(double latitude, double longitude, float accuracy);
    public static native int NativeGetAccuracyLow();
    public static native int NativeGetAccuracyMedium();
    public static native int NativeGetAccuracyHigh();
    /**
     * Shared by the constructor, SetProvider and SetAccuracy.
     */
    Criteria mCriteria;
}
