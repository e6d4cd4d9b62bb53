package com.syretia.syretia_rieter.main.bean;

/**
 * 未读消息数 (smallBallMessage). num is a numeric string.
 */
public class MessageCategoryBean {

    private String num;

    public String getNum() {
        return num;
    }
}
