/*
 * Serialises any object to JSON text with the shared Gson from GsonFactory.
 */
package com.syretia.syretia_rieter.utils;

import com.welveto.json.GsonFactory;

/**
 * 对象转json串
 */
public class JSONUtils {

    public static String toJson(Object obj) {
        return GsonFactory.getGson().toJson(obj);
    }
}
