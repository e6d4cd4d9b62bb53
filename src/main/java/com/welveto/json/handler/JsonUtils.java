/*
 * Static helpers that move data between org.json objects and Jsonable beans. Reading creates the
 * bean with its no-argument constructor and lets it fill itself through createFromJson; arrays are
 * handled one element at a time. Writing hands each bean a new JSONObject to fill through
 * writeToJson.
 */
package com.welveto.json.handler;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static <V extends Jsonable> V changeJsonObject(JSONObject json, Class<V> cls) throws JSONException {
        V obj = null;
        try {
            // A class without an accessible no-argument constructor fails here and is rethrown as
            // a RuntimeException naming the class; errors from createFromJson still surface as
            // JSONException.
            obj = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(cls.getSimpleName() + "，请提供一个不带参数的构造方法", e);
        }
        obj.createFromJson(json);
        Log.e("log",obj.toString());
        return obj;
    }

    public static <V extends Jsonable> V changeJsonObject(String jsonStr, Class<V> cls) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        return changeJsonObject(json, cls);
    }

    public static <V extends Jsonable> List<V> changeJsonArray(JSONArray jsonArray, Class<V> cls) throws JSONException {
        List<V> results = new ArrayList<V>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned into text and parsed again, so every element must be a JSON
            // object or the parse throws JSONException; the list keeps the array order.
            String jsonObj = jsonArray.getString(i);
            V result = changeJsonObject(jsonObj, cls);
            results.add(result);
        }
        return results;
    }

    public static <V extends Jsonable> JSONArray changeList(List<V> list) throws JSONException {
        JSONArray _jsAry = new JSONArray();
        for (V v : list) {
            JSONObject jo = new JSONObject();
            v.writeToJson(jo);
            _jsAry.put(jo);
        }
        return _jsAry;
    }

    public static <V extends Jsonable> JSONObject changeBean(V Bean) throws JSONException {
        JSONObject jo = new JSONObject();
        Bean.writeToJson(jo);
        return jo;
    }

    public static boolean isEmpty(JSONObject json, String key) {
        // True when the key is absent or holds JSON null; for example {"a":null} and {} both give
        // true for "a", while {"a":""} gives false.
        return !json.has(key) || json.isNull(key);
    }


}
