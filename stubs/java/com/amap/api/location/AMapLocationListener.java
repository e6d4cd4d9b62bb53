package com.amap.api.location;

/** Stand-in for AMap location 5.5.0 (see {@link AMapLocationClient}): receives each fix. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
