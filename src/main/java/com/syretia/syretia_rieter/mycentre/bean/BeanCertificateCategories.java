/*
 * Maps a dictionary reply made of value and label pairs, where the label is the text a user picks
 * from.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * The certificate_categories dictionary; value is sent as cert_category_id.
 */
public class BeanCertificateCategories {
    private List<CertificateCategoriesBean> certificate_categories;

    public List<CertificateCategoriesBean> getCertificate_categories() { return certificate_categories; }

    /**
     * One dictionary entry: the label is shown and the value is the id.
     */
    public static class CertificateCategoriesBean {
        private String value;
        private String label;

        public String getValue() { return value; }

        public String getLabel() { return label; }
    }
}
