/*
 * Wraps one shared Gson instance so callers get null instead of an exception for blank or
 * malformed JSON.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads a JSON answer into its model; no text or an unreadable one gives null. */
public final class GsonHelper {
    private static final Gson GSON = new Gson();

    private GsonHelper() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // The cast to Type sends the class form into the generic overload, so both forms share the
        // blank and error checks.
        return fromJson(json, (Type) type);
    }

    /** The same for a generic type (a list of a model, through a TypeToken). */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
