/*
 * Walks a request made with /fuck through its answers in chat. It covers an acceptance with its
 * messages, effects and a baby villager after the wait, a target who leaves during the wait, a
 * decline, and the cases that are refused.
 */
package de.zalmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FuckRequestTest extends ServerTest {

    @Test
    void acceptedRequestEndsInABabyVillager() {
        type("join Alice", "join Bob", "Alice: /fuck Zed");
        assertEquals(List.of("[to Bob] §dAlice asks you. Answer accept or decline in chat.", "[to Alice] §dYou asked Bob."),
                type("Alice: /fuck Bob"));
        // The answer matches ignoring case, the chat line itself is not shown, and nothing more
        // happens until the next tick, when the work runs on the server thread.
        assertEquals(List.of(), type("Bob: ACCEPT"));

        // Level 2 is amplifier 1, and 2147483647 ticks, the largest int, keeps each effect on
        // until it is removed.
        assertEquals(List.of(
                "[to Alice] §dBob accepted.",
                "[to Bob] §dYou accepted Alice.",
                "[particles] 10 HEART at world 0.0, 66.0, 0.0",
                "[particles] 10 HEART at world 1.0, 66.0, 0.0",
                "[sound] ENTITY_VILLAGER_CELEBRATE volume 3.0 pitch 1.0 for Alice at world 0.0, 64.0, 0.0",
                "[sound] ENTITY_VILLAGER_CELEBRATE volume 3.0 pitch 1.0 for Bob at world 1.0, 64.0, 0.0",
                "[effect] Bob gets HUNGER level 2 for 2147483647 ticks",
                "[effect] Bob gets SLOW level 2 for 2147483647 ticks",
                "[effect] Bob gets CONFUSION level 2 for 2147483647 ticks"), ticks(1));
        // pregnant_duration is 1200 seconds of 20 ticks.
        assertEquals(List.of(), ticks(23999));
        // The baby appears where Bob stands, at x 1.0 as the second player to join, and is named
        // after both players.
        assertEquals(List.of(
                "[spawn] VILLAGER at world 1.0, 64.0, 0.0",
                "[name] VILLAGER is named Alice Bob son",
                "[baby] VILLAGER is a baby",
                "[effect] Bob loses HUNGER",
                "[effect] Bob loses SLOW",
                "[effect] Bob loses CONFUSION",
                "[to Alice] §aBob had your baby.",
                "[to Bob] §aYou had the baby of Alice."), ticks(1));
    }

    @Test
    void targetWhoLeftLosesTheEffectsWhenBack() {
        type("join Alice", "join Bob", "Alice: /fuck Bob", "Bob: accept");
        ticks(1);
        type("quit Bob");

        // While Bob is away the due birth prints nothing at all, so no villager spawns while he is
        // gone.
        assertEquals(List.of(), ticks(24000));
        type("join Bob");
        // Rejoining as the third join puts Bob at x 2.0, and within 20 ticks the villager spawns
        // there and his effects end.
        assertTrue(ticks(20).containsAll(List.of("[spawn] VILLAGER at world 2.0, 64.0, 0.0",
                "[effect] Bob loses HUNGER", "[effect] Bob loses SLOW", "[effect] Bob loses CONFUSION")));
    }

    @Test
    void declinedRequestTellsBoth() {
        type("join Alice", "join Bob", "Alice: /fuck Bob", "Bob: decline");

        assertEquals(List.of("[to Bob] §7You declined.", "[to Alice] §7Bob declined."), ticks(1));
    }

    @Test
    void refusals() {
        type("join Alice", "join Bob", "join Carol", "join Dave", "Alice: /fuck Bob");

        assertEquals(List.of("[to Carol] §cBob already has a request."), type("Carol: /fuck Bob"));
        assertEquals(List.of("[to Dave] §cThat player is not online."), type("Dave: /fuck Zed"));
        assertEquals(List.of("<Carol> hello"), type("Carol: hello"));
        type("Carol: accept", "quit Alice", "Bob: accept");
        // Alice quit before Bob answered, so his pending request points at a player who is gone;
        // both answers are handled on the next tick, in the order typed.
        assertEquals(List.of("[to Carol] §cNobody has asked you.", "[to Bob] §cThe player who asked you is gone."), ticks(1));
    }
}
