/*
 * Hands out one shared Gson instance, created once when the class loads.
 */
package com.welveto.json;

import com.google.gson.Gson;

/**
 * 共用的Gson
 */
public class GsonFactory {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
