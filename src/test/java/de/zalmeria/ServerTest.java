package de.zalmeria;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Runs the plug-in in the console stand-in server, started from plugin.yml on an empty folder. */
abstract class ServerTest {

    @TempDir
    File root;
    final List<String> printed = new ArrayList<>();
    ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        server = new ConsoleServer(root, printed::add);
    }

    /** Types the lines at the console and returns what they printed. */
    List<String> type(String... lines) {
        printed.clear();
        for (String line : lines) server.handle(line);
        return new ArrayList<>(printed);
    }

    /** Lets the server thread tick and returns what it printed. */
    List<String> ticks(int count) {
        printed.clear();
        for (int i = 0; i < count; i++) server.tick();
        return new ArrayList<>(printed);
    }

    Path dataFile(String name) {
        return root.toPath().resolve("plugins/ChatEmotions/" + name);
    }

    void editConfig(String text, String replacement) throws IOException {
        Files.writeString(dataFile("config.yml"), Files.readString(dataFile("config.yml")).replace(text, replacement));
    }
}
