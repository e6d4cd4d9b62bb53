package com.syretia.syretia_rieter.mycentre.bean;

/**
 * getMessageById: the message as HTML.
 */
public class BeanMark {
    private String message_content;

    public String getMessage_content() { return message_content; }
}
