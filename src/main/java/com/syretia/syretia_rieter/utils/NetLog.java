/*
 * Writes a request address and its parameters to the debug log in query-string form.
 */
package com.syretia.syretia_rieter.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印请求地址和参数，形如 url?key=value&key=value
 */
public class NetLog {

    public static void getLog(String url, HashMap<String, String> params) {
        // String.valueOf means a null url prints as "null" instead of throwing.
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        // e.g. params {a=1, b=2} give url?a=1&b=2, and an empty map leaves the url bare; order
        // follows the HashMap.
        String sep = "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
            sep = "&";
        }
        Log.d("NetLog", sb.toString());
    }
}
