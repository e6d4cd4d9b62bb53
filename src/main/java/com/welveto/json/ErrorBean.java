/*
 * Pairs an error code with its message, both set only by the constructor.
 */
package com.welveto.json;

/**
 * 解析错误：错误码和说明
 */
public class ErrorBean {

    private int code;
    private String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
