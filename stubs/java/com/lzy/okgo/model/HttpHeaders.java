package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo 2.x (not served): a set of request headers. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }
}
