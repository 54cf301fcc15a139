package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts looked up by key; an unknown key gives the key itself.
 */
public abstract class StringTable {
    static final Map<String, String> table = new HashMap<>();

    static {
        table.put("RRE", "Message");
    }

    public static String get(String key) {
        String s = table.get(key);
        return s != null ? s : key;
    }
}
