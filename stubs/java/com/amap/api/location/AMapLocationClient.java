package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap location 5.5.0's client, a device stand-in: the served jar, run under Robolectric, locates
 * through AMap's own service and only reports a failed fix (0, 0, no place), whatever position the device has.
 * This one reads Android's LocationManager (GPS and network providers) and names the place with Android's
 * Geocoder (province = admin area, city = locality, district = sub-locality). Like AMap's default it keeps
 * locating, every 2 s, until stopLocation(), and calls the listener on the main thread. Without the location
 * permission it reports nothing.
 */
public class AMapLocationClient {
    private static final long INTERVAL = 2000;

    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            final Location copy = new Location(fix);
            // the geocoder may go to the network: name the place off the main thread
            new Thread(() -> {
                final AMapLocation located = describe(copy);
                main.post(() -> {
                    if (started && listener != null) listener.onLocationChanged(located);
                });
            }, "amap-stand-in").start();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, INTERVAL, 0, updates, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // no location permission: no fix
            }
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation describe(Location fix) {
        String province = null, city = null, district = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address place = found.get(0);
                    province = place.getAdminArea();
                    city = place.getLocality();
                    district = place.getSubLocality();
                }
            } catch (IOException e) {
                // no place name: the fix alone
            }
        }
        return new AMapLocation(fix, province, city, district);
    }
}
