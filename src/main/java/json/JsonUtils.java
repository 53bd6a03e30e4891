/*
 * Converts between JSON text and Java objects through fastjson2. The fromJson, parse, parseByType,
 * parseType and parseObjectOfType methods all forward to the three parseObject overloads. Those
 * overloads differ only in how the target type is given: a Class, a reflective Type, or a
 * TypeReference for generic types.
 */
package json;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** JSON to objects and back, with fastjson2. Null or empty text parses to null. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return parseObject(json, type);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        // Only null and the empty string short-circuit to null; blank or malformed text goes on to
        // fastjson2.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, type);
    }

    public static <T> T parseObject(String json, TypeReference<T> typeReference) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, typeReference);
    }

    public static <T> T parseObjectOfType(String json, TypeReference<T> typeReference) {
        return parseObject(json, typeReference);
    }

    public static <T> T parseObjectOfType(String json, Type type) {
        return parseObject(json, type);
    }

    public static <T> T parse(String json, Type type) {
        return parseObject(json, type);
    }

    public static <T> T parseByType(String json, Type type) {
        return parseObject(json, type);
    }

    public static <T> T parseType(String json, Type type) {
        return parseObject(json, type);
    }

    /**
     * Unlike the parseObject overloads, this passes the text to fastjson2 without the
     * null-or-empty check.
     */
    public static JSONObject parseJsonObject(String json) {
        return JSON.parseObject(json);
    }

    public static Map<String, Object> toMap(JSONObject json) {
        // A new HashMap holding the same top-level entries. Nested objects are shared with the
        // JSONObject, and key order is not kept.
        return json == null ? null : new HashMap<>(json);
    }
}
