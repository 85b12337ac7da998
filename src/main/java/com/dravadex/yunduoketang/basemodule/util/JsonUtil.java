package com.dravadex.yunduoketang.basemodule.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson conversions shared by the whole app. Parsing returns null for empty text.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * null when the text is absent or not JSON of that shape.
     */
    public static <T> T json2Bean(String json, TypeToken<T> typeToken) {
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String bean2Json(Object bean) {
        return GSON.toJson(bean);
    }

    public static String map2Json(Map<?, ?> map) {
        return GSON.toJson(map);
    }

    public static <T> T json2List(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String list2Json(java.util.List<?> list) {
        return GSON.toJson(list);
    }
}
