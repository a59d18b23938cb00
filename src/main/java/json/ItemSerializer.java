package json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/** Gson wrapper used to read and write the app's JSON lists and items. */
public class ItemSerializer {
    public final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** Like fromJson, but a malformed text is reported as ItemParseException. */
    public <T> T parse(String json, Type type) throws ItemParseException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            throw new ItemParseException(e);
        }
    }

    public String toJson(Object item) {
        return gson.toJson(item);
    }

    public String serialize(Object item) {
        return gson.toJson(item);
    }
}
