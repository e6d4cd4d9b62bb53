/*
 * Maps a three-level region tree in which each province holds its cities and each city holds its
 * districts, all as value and label pairs. Every class implements Serializable, so the whole tree
 * can go into an Intent.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The province dictionary: province -> city -> district. Serializable, as it travels as an extra.
 */
public class BeanProvince implements Serializable {
    private List<ProvinceBean> province;

    public List<ProvinceBean> getProvince() { return province; }

    /**
     * A province, whose children are its cities.
     */
    public static class ProvinceBean implements Serializable {
        private String value;
        private String label;
        private List<CityBean> children;

        public String getValue() { return value; }

        public String getLabel() { return label; }

        /**
         * Check for null or empty before indexing, e.g. before taking the first city.
         */
        public List<CityBean> getChildren() { return children; }
    }

    /**
     * A city, whose children are its districts.
     */
    public static class CityBean implements Serializable {
        private String value;
        private String label;
        private List<DistrictBean> children;

        public String getValue() { return value; }

        public String getLabel() { return label; }

        public List<DistrictBean> getChildren() { return children; }
    }

    /**
     * Leaf of the tree with no children; only its label has a getter.
     */
    public static class DistrictBean implements Serializable {
        private String value;
        private String label;

        public String getLabel() { return label; }
    }
}
