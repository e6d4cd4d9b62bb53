/*
 * Holds one string flag, is_validate, with a plain getter and setter.
 */
package com.syretia.syretia_rieter.mycentre.bean;

public class BeanIsIdCardValidate {
    private String is_validate;

    public String getIs_validate() {
        return is_validate;
    }

    public void setIs_validate(String is_validate) {
        this.is_validate = is_validate;
    }
}
