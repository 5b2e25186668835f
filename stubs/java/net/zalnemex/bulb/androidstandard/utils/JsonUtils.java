// Stand-in for the maker's utility library (net.zalnemex.bulb.androidstandard.utils.JsonUtils),
// written from its callers: JSON to and from Maps/Lists/beans through gson.
package net.zalnemex.bulb.androidstandard.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** 键不区分大小写（嵌套对象也是）；整数保持整数；空串或 null 返回 null */
    @SuppressWarnings("unchecked")
    public static <V> HashMap<String, V> fromJsonToCaseInsensitiveMap(String json) {
        return (HashMap<String, V>) parse(json, true);
    }

    /** 同上，但键区分大小写 */
    @SuppressWarnings("unchecked")
    public static <V> HashMap<String, V> fromJsonToHashMap(String json) {
        return (HashMap<String, V>) parse(json, false);
    }

    private static Object parse(String json, boolean ignoreCase) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonNull()) {
            return null;
        }
        if (!element.isJsonObject()) {
            throw new IllegalArgumentException("not a JSON object: " + json);
        }
        return convert(element, ignoreCase);
    }

    private static Object convert(JsonElement element, boolean ignoreCase) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = ignoreCase ? new CaseInsensitiveMap() : new HashMap<String, Object>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), convert(e.getValue(), ignoreCase));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(convert(item, ignoreCase));
            }
            return list;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String text = p.getAsString();
            if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
                try {
                    long value = Long.parseLong(text);
                    return value == (int) value ? (Object) (int) value : (Object) value;
                } catch (NumberFormatException ignored) {
                    // too long for a long: falls through to double
                }
            }
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    /** 保留原来的键，查找时不区分大小写 */
    private static class CaseInsensitiveMap extends HashMap<String, Object> {
        private final HashMap<String, String> keys = new HashMap<>();

        private static String lower(Object key) {
            return key == null ? null : key.toString().toLowerCase(Locale.ROOT);
        }

        private Object realKey(Object key) {
            String real = keys.get(lower(key));
            return real != null ? real : key;
        }

        @Override
        public Object put(String key, Object value) {
            String old = keys.put(lower(key), key);
            if (old != null && !old.equals(key)) {
                super.remove(old);
            }
            return super.put(key, value);
        }

        @Override
        public void putAll(Map<? extends String, ?> m) {
            for (Map.Entry<? extends String, ?> e : m.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }

        @Override
        public Object get(Object key) {
            return super.get(realKey(key));
        }

        @Override
        public boolean containsKey(Object key) {
            return super.containsKey(realKey(key));
        }

        @Override
        public Object remove(Object key) {
            Object real = realKey(key);
            keys.remove(lower(key));
            return super.remove(real);
        }

        @Override
        public void clear() {
            keys.clear();
            super.clear();
        }
    }
}
