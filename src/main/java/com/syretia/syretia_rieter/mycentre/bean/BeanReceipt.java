/*
 * Maps one receipt range: the range_id that deleteUserJob takes, plus lists of province names and
 * city names.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * One receipt range; the row shows the first province and the first city.
 */
public class BeanReceipt {
    /**
     * This is the value passed back to deleteUserJob to remove the range.
     */
    private String range_id;
    /**
     * Reading the first element needs a non-empty list, because an empty list makes get(0) throw.
     */
    private List<ProvinceBean> province;
    private List<CityBean> city;

    public String getRange_id() { return range_id; }

    public List<ProvinceBean> getProvince() { return province; }

    public List<CityBean> getCity() { return city; }

    public static class ProvinceBean {
        private String province_name;

        public String getProvince_name() { return province_name; }
    }

    public static class CityBean {
        private String city_name;

        public String getCity_name() { return city_name; }
    }
}
