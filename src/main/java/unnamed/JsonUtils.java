/*
 * One shared Gson turns JSON text into beans, and Gson instances may be used from several threads.
 * Malformed text makes fromJson throw JsonSyntaxException.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Gson for the server's JSON texts.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The bean that json describes (null for an empty text). */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
