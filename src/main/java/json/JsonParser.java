package json;

/**
 * Reads a JSON text into an object of the given class; null for empty or unreadable text.
 */
public final class JsonParser {
    private JsonParser() {
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return JsonUtils.parseObject(json, clazz);
    }
}
