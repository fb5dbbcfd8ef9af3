/*
 * Wraps Gson to turn JSON text into an object of a given class, turn a JSON array into a typed
 * list, and turn a list back into JSON. Each call builds a new Gson.
 */
package com.cyvilix.tools.analytics;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    public static <T> Object fromJson(String jsonString, Class<T> clazz) {
        // Returns null for null input. The result is typed Object, so callers cast it.
        if (jsonString == null) {
            return null;
        }
        return new Gson().fromJson(jsonString, clazz);
    }

    public static <T> List<T> fromJsonArray(String jsonString, Class<T> clazz) throws Exception {
        List<T> lst = new ArrayList<T>();
        // The text must be a top-level JSON array, or getAsJsonArray throws. "[]" yields an empty
        // list.
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (JsonElement elem : array) {
            lst.add(new Gson().fromJson(elem, clazz));
        }
        return lst;
    }

    public static <T> String toJson(List<T> lst) {
        Type listType = new TypeToken<List<T>>(){}.getType();
        return new Gson().toJson(lst, listType);
    }
}
