/*
 * Field names repeat the reply's JSON keys exactly, because name-based mapping such as Gson's
 * fills each field from the same key.
 */
package com.welveto.json;

/**
 * Reply envelope whose data is one object: {"status_code":..,"message":..,"data":{..}}.
 */
public class ObjectWrap<T> {

    private int status_code;
    private String message;
    private T data;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * With no setter, data holds what the parser filled in, or null if nothing did.
     */
    public T getData() {
        return data;
    }
}
