/*
 * Runs the plug-in through the stub server: tests feed it console lines, advance its scheduler
 * with tick(), and check the lines each player was shown. Setup builds a new server, which loads
 * the plug-in and joins Alice and Bob. The helpers send Alice's commands and read a player's
 * newest line.
 */
package me.mina.deathmatch;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DeathmatchTest {
    Server server;
    Player alice, bob;

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        server.console("join Alice");
        server.console("join Bob");
        // Online players keep join order, so index 0 is Alice and 1 is Bob.
        Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[0]);
        alice = players[0];
        bob = players[1];
    }

    String says(String args) throws Exception {
        server.console("Alice /deathmatch " + args);
        return last(alice);
    }

    String last(Player player) {
        return player.shown.get(player.shown.size() - 1);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    @Test
    void startFreezesAndCountsDown() throws Exception {
        says("start");
        ticks(100);
        // After 100 ticks the countdown still freezes Bob, so this move is cancelled; one more
        // tick brings BEGIN, and after that moving works.
        server.console("Bob move");
        ticks(1);
        server.console("Bob move");
        for (int i = 5; i > 0; i--) assertTrue(bob.shown.containsAll(List.of("title §c" + i + " | Starting soon...", "chat Starting in " + i + "...")));
        // Bob's last five lines start at index 15, so exactly fifteen lines must come before the
        // cancelled move.
        assertEquals(List.of("move cancelled", "title §aBEGIN! | ", "sound ENTITY_ENDER_DRAGON_GROWL", "chat BEGIN!", "moved"), bob.shown.subList(15, 20));
        assertEquals("chat Deathmatch already running!", says("start"));
    }

    @Test
    void setAndInfoAndUsage() throws Exception {
        // Minutes and seconds print with two digits and milliseconds with three.
        assertEquals("chat Duration set to 01:02:003", says("set 1 2 3"));
        assertEquals("chat Usage: /deathmatch set <minutes> [seconds] [milliseconds]", says("set"));
        assertEquals("chat Invalid number.", says("set x"));
        assertEquals("chat Usage: /deathmatch <start|set|info>", says(""));
        assertEquals("chat Unknown subcommand. Use start, set, or info.", says("stop"));
        assertEquals("chat No active deathmatch.", says("info"));
        says("start");
        ticks(102);
        assertTrue(says("info").startsWith("chat Time remaining: 01:0"));
    }

    @Test
    void timerWarnsThenTeleportsIntoRing() throws Exception {
        says("set 10 0 500");
        says("start");
        ticks(102);
        assertTrue(bob.shown.contains("title  | §e10 minutes remaining"));
        // Replaces the server and both players for a second scenario in this test.
        start();
        says("set 0 0 300");
        says("start");
        ticks(102);
        assertEquals("actionbar §c0s", last(bob));
        // Sleeping past the 300 ms duration lets the next tick end the timer, which ticks alone
        // had not done.
        Thread.sleep(400);
        ticks(1);
        // Alice and Bob land 15 blocks either side of spawn, one block above the ground at 64,
        // each turned to face spawn.
        assertTrue(alice.shown.containsAll(List.of("teleport (15.0, 65.0, 0.0) yaw 90.0 pitch -0.0", "effect PotionEffect[type=RESISTANCE, duration=60, amplifier=5]", "title §cDEATHMATCH! | Fight!")));
        assertTrue(bob.shown.contains("teleport (-15.0, 65.0, 0.0) yaw -90.0 pitch -0.0"));
        server.console("Bob die");
        assertEquals("chat §6Alice §awon the deathmatch!", last(alice));
    }

    @Test
    void lastPlayerLeftWins() throws Exception {
        says("start");
        ticks(102);
        // Carol joins after the start, yet Bob's death still makes Alice the winner and every
        // online player sees it.
        server.console("join Carol");
        server.console("Bob die");
        for (Player player : Bukkit.getOnlinePlayers()) assertTrue(player.shown.containsAll(List.of("title §6Alice | §aWINS THE DEATHMATCH!", "chat §6Alice §awon the deathmatch!")));
        ticks(1);
        // A tick later the finished match is gone and a new one can start.
        assertEquals("chat No active deathmatch.", says("info"));
        assertEquals("chat Deathmatch started!", says("start"));
    }

    @Test
    void tabCompletesFirstArgument() throws Exception {
        server.console("Alice tab /deathmatch S");
        assertEquals("tab [start, set]", last(alice));
        server.console("Alice tab /deathmatch set 1");
        assertEquals("tab []", last(alice));
    }
}
