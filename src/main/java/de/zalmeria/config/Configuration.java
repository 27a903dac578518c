package de.zalmeria.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder. When the file is missing, load copies its template out
 * of the plugin jar first, so a server owner gets the defaults to edit.
 */
public class Configuration extends YamlConfiguration {

    private final File file;
    /** A jar resource; a name without a leading '/' is looked up beside this class. */
    private String templateName;


    public Configuration(File file) {
        this.file = file;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Reads the file again. A file that cannot be read is reported on the server log and the
     * values held before stay.
     */
    public void load() {
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream template = Configuration.class.getResourceAsStream(templateName)) {
                    if (template == null) throw new FileNotFoundException("no template " + templateName + " in the plugin jar");
                    Files.copy(template, file.toPath());
                }
            }
            load(file);
        } catch (Exception e) {
            System.err.println("[ChatEmotions] Cannot load " + file + ": " + e.getMessage());
        }
    }
}
