/*
 * Checks that a first start copies six files into the plug-in's data folder, and that a second
 * server on the same folder reads the edited config.yml instead of replacing it.
 */
package de.zalmeria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class StartTest extends ServerTest {

    @Test
    void firstStartWritesTheFilesAndASecondKeepsAnEditedConfig() throws Exception {
        for (String name : List.of("config.yml", "particlelist.txt", "soundlist.txt", "english.txt", "german.txt", "french.txt")) {
            assertTrue(Files.isRegularFile(dataFile(name)), name);
        }
        editConfig("You hug %player%.", "You squeeze %player%.");

        // The file already exists now, so Configuration.load skips copying the template.
        server = new ConsoleServer(root, printed::add);

        assertTrue(type("join Alice", "join Bob", "Alice: /hug Bob").contains("[to Alice] §dYou squeeze Bob."));
    }
}
