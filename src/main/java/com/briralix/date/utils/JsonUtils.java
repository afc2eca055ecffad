/*
 * fastjson validity checks; isValid and isJson are aliases of isValidJson, which treats null as
 * invalid.
 */
package com.briralix.date.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static boolean isValidJson(String json) {
        return json != null && JSON.isValid(json);
    }

    public static boolean isValid(String json) {
        return isValidJson(json);
    }

    public static boolean isJson(String json) {
        return isValidJson(json);
    }

    /**
     * A JSON object whose "code" is 0.
     */
    public static boolean isSuccess(String json) {
        // JSON arrays and text that is not JSON give false. A missing "code" reads as null and
        // gives false.
        return JSON.isValidObject(json) && Integer.valueOf(0).equals(JSON.parseObject(json).getInteger("code"));
    }
}
