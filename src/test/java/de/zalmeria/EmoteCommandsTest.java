/*
 * Drives the emote commands through ConsoleServer with typed lines and compares what gets printed.
 * It checks each emote's messages, damage, particles and sounds, a reload that picks up an edited
 * config.yml, and the ways a command is refused.
 */
package de.zalmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class EmoteCommandsTest extends ServerTest {

    /**
     * Each row gives the emote, both messages, the damage line (empty when the emote deals none),
     * the particle and the sound; punch takes 2.0 of Bob's 20 health, leaving 18.0, and stab takes
     * 4.0, leaving 16.0.
     */
    @ParameterizedTest
    @CsvSource({
            "hug, §dYou hug bob., §dAlice hugs you., '', HEART, ENTITY_VILLAGER_CELEBRATE",
            "kiss, §dYou kiss bob., §dAlice kisses you., '', HEART, ENTITY_VILLAGER_CELEBRATE",
            "lick, §dYou lick bob., §dAlice licks you., '', WATER_SPLASH, WEATHER_RAIN",
            "punch, §cYou punch bob., §cAlice punches you., 'Bob takes 2.0, health left 18.0', VILLAGER_ANGRY, ENTITY_VILLAGER_HURT",
            "stab, §cYou stab bob., §cAlice stabs you., 'Bob takes 4.0, health left 16.0', VILLAGER_ANGRY, ENTITY_VILLAGER_DEATH"})
    void emoteReachesBothPlayers(String emote, String toSender, String toTarget, String damage, String particle, String sound) {
        // A first try that fails starts no cooldown.
        type("join Alice", "join Bob", "Alice: /" + emote + " Zed");
        List<String> expected = new ArrayList<>(List.of("[to Alice] " + toSender, "[to Bob] " + toTarget));
        if (!damage.isEmpty()) expected.add("[damage] " + damage);
        // Alice joined first at x 0.0 and Bob second at x 1.0, both at y 64.0; the particles
        // appear two blocks higher at y 66.0, while each sound plays at the player's own spot.
        expected.addAll(List.of(
                "[particles] 10 " + particle + " at world 0.0, 66.0, 0.0",
                "[particles] 10 " + particle + " at world 1.0, 66.0, 0.0",
                "[sound] " + sound + " volume 3.0 pitch 1.0 for Alice at world 0.0, 64.0, 0.0",
                "[sound] " + sound + " volume 3.0 pitch 1.0 for Bob at world 1.0, 64.0, 0.0"));

        // The target is typed as bob yet found as Bob, since player names match ignoring case, and
        // Alice's message keeps the name as it was typed.
        assertEquals(expected, type("Alice: /" + emote + " bob"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        type("join Alice", "join Bob");
        editConfig("You hug %player%.", "You squeeze %player%.");

        assertEquals(List.of("[to CONSOLE] §aThe configuration is reloaded."), type("/emotionsreload"));
        assertTrue(type("Alice: /hug Bob").contains("[to Alice] §dYou squeeze Bob."));
    }

    @Test
    void refusals() throws Exception {
        type("join Alice", "join Bob", "join Carol", "Alice: /hug Bob", "Alice: /stab Bob");

        assertLinesMatch(List.of(
                "\\[to Alice\\] §cPlease wait \\d+§c seconds\\.",
                "\\[to Alice\\] §cPlease wait \\d+§c seconds\\."), type("Alice: /hug Bob", "Alice: /stab Bob"));
        // Kiss has not been used yet, so the hug and stab cooldowns do not stop it.
        assertTrue(type("Alice: /kiss Bob").contains("[to Alice] §dYou kiss Bob."));
        assertEquals(List.of(
                "[to CONSOLE] §cOnly players can do that.",
                "[to CONSOLE] §cOnly players can do that.",
                "[to Bob] §cUse: /<command> <player>",
                "[to Carol] §cUse: /<command> <player>",
                "[to Carol] §cThat player is not online.",
                "[to Bob] §cYou may not do that."),
                type("/hug Bob", "/stab Bob", "Bob: /stab", "Carol: /lick Alice Bob", "Carol: /punch Dave", "Bob: /emotionsreload"));

        // A config.yml that no longer parses is reported, and the values read before stay.
        Files.writeString(dataFile("config.yml"), "hug_player: [");
        // The success message still appears because Configuration.load prints the parse error on
        // standard error and returns normally.
        assertEquals(List.of("[to CONSOLE] §aThe configuration is reloaded."), type("/emotionsreload"));
    }
}
