package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap location 5.5.0 (see {@link AMapLocationClient}): a device fix with the place it lies in;
 * a part the geocoder does not name is "".
 */
public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(Location fix, String province, String city, String district) {
        super(fix);
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** 0, no error: the stand-in hands on only the fixes the device made. */
    public int getErrorCode() {
        return 0;
    }
}
