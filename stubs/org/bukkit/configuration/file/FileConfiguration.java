/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Values read from a file, by key. */
public abstract class FileConfiguration {

    private final Map<String, Object> values = new HashMap<>();

    /** Reads the file, replacing every value held before; on an error the old values stay. */
    public void load(File file) throws IOException {
        Map<String, Object> read = read(file);
        values.clear();
        values.putAll(read);
    }

    protected abstract Map<String, Object> read(File file) throws IOException;

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }
}
