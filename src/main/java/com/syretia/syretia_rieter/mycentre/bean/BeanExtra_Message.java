package com.syretia.syretia_rieter.mycentre.bean;

/**
 * The "extra" JSON of a push notification; target_id is the message to open.
 */
public class BeanExtra_Message {
    private String target_id;

    public String getTarget_id() { return target_id; }
}
