package com.syretia.syretia_rieter.mycentre.bean;

import java.io.Serializable;

/**
 * One option of the single-choice list; lists of it travel as the "data" extra.
 */
public class BeanSelectionType implements Serializable {
    private String id;
    private String name;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
