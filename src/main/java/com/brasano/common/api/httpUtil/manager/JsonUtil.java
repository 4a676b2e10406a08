package com.brasano.common.api.httpUtil.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Json解析
 */
public class JsonUtil {

    private static final Gson gson = createGson();

    public static Gson createGson() {
        return new Gson();
    }

    /**
     * @throws JsonSyntaxException when the text is not JSON of that shape
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    /**
     * A JSON array parsed element by element into type.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }
}
