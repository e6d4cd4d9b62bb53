/*
 * Stores four strings about a picture, compName, origName, size and type, each with a setter and
 * getter.
 */
package com.syretia.syretia_rieter.mycentre.bean;

public class PicBean {

    /**
     * Fields have package-private access, so classes in this package can read and write them
     * without the accessors.
     */
    String compName;
    String origName;
    String size;
    String type;

    public void setSize(String size) {
        this.size = size;
    }

    public void setOrigName(String origName) {
        this.origName = origName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getSize() {
        return size;
    }

    public String getCompName() {
        return compName;
    }

    public String getType() {
        return type;
    }

    public String getOrigName() {
        return origName;
    }
}
