/*
 * Field names repeat the reply's JSON keys exactly, because name-based mapping such as Gson's
 * fills each field from the key of the same name.
 */
package com.welveto.json;

import java.util.List;

/**
 * Reply envelope whose data is an array of objects: {"status_code":..,"message":..,"data":[..]}.
 */
public class ListWrap<T> {

    private int status_code;
    private String message;
    private List<T> data;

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
     * No setter exists for data, so it holds whatever the parser put there, or null if nothing set
     * it.
     */
    public List<T> getData() {
        return data;
    }
}
