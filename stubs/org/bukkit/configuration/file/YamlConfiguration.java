/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A FileConfiguration read from YAML whose top level is a map of keys. */
public class YamlConfiguration extends FileConfiguration {

    @Override
    protected Map<String, Object> read(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            Map<String, Object> read = new LinkedHashMap<>();
            if (data instanceof Map) {
                ((Map<?, ?>) data).forEach((key, value) -> read.put(String.valueOf(key), value));
            } else if (data != null) {
                throw new IOException("the top level is not a map of keys");
            }
            return read;
        } catch (YAMLException e) {
            throw new IOException("not valid YAML: " + e.getMessage(), e);
        }
    }
}
