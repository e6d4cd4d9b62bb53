/*
 * Contract for beans that read their own state from a JSONObject and write it back into one.
 */
package com.welveto.json.handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据读取(小Json, create), 写入(writeToJson)
 */
public interface Jsonable {
    
    public abstract void createFromJson(JSONObject json) throws JSONException;

    public abstract void writeToJson(JSONObject json) throws JSONException;

}
