/*
 * Drives the plug-in end to end through console lines. Each test gets a new Server rooted in a
 * temporary folder and checks two things: the text captured from players and console, and which
 * materials fill the cube from 0,0,0 to 10,10,10. To test a changed config.yml, a test first sends
 * "stop" so the running plug-ins are disabled, then rewrites the file under plugins/PrisonMines.
 * It then calls start() again, which builds a new Server with a new, empty world.
 */
package com.evvitor.prisonmines;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in and the WorldEdit stand-in in the stand-in server, with this module's plugin.yml and config.yml. */
class PrisonMinesTest {

    @TempDir
    File folder;
    /**
     * Holds all console and player output; run() clears it first, but what start() printed stays
     * here until the next run().
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.out = new PrintStream(out, true, UTF_8);
        ClassLoader loader = getClass().getClassLoader();
        server.start(Collections.list(loader.getResources("plugin.yml")), loader);
    }

    /**
     * Returns only the output of these lines, since the buffer is cleared before the first one is
     * sent.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(UTF_8);
    }

    private void editConfig(String text, String replacement) throws Exception {
        Path config = folder.toPath().resolve("plugins/PrisonMines/config.yml");
        Files.writeString(config, Files.readString(config).replace(text, replacement));
    }

    /**
     * Gives the set of materials in the 11 by 11 by 11 cube, not their counts, so a stone and coal
     * ore fill gives {STONE, COAL_ORE} and an untouched world gives {AIR}.
     */
    private Set<Material> mineBlocks() {
        return server.getWorld("world").countBlocks(0, 0, 0, 10, 10, 10).keySet();
    }

    @Test
    void enableWritesConfigAndFillsEnabledMines() throws Exception {
        // No run() has cleared the buffer yet, so it still holds what enabling the plug-ins
        // printed.
        assertTrue(out.toString(UTF_8).contains("Mine loaded"));
        assertEquals(Set.of(Material.STONE, Material.COAL_ORE), mineBlocks());

        run("stop");
        editConfig("enabled: true", "enabled: false");
        // The new Server has an empty world, so AIR alone afterwards shows that the disabled mine
        // never filled it.
        start();
        assertEquals("", run("join Alex 5 5 5", "wait 60"));
        assertEquals(Set.of(Material.AIR), mineBlocks());
    }

    @Test
    void warningsReachOnlyPlayersInside() {
        // Bob at x 50 is outside the cube, so only Alex should get messages.
        run("join Alex 5 5 5", "join Bob 50 5 5");
        assertEquals("", run("wait 29"));
        // The 30-second warning arrives after exactly 30 seconds of ticks, with the & codes and
        // %player_name% left as written.
        assertEquals("[Alex] &eThe mine resets in 30 seconds, %player_name%!\n", run("wait 1"));
        assertEquals("[Alex] title: &cMine reset | &7in 10 seconds, %player_name% (10, 20, 10)\n", run("wait 20"));
    }

    @Test
    void resetRefillsTeleportsAndRestartsTheCountdown() throws Exception {
        // Clearing one block before the reset makes the refill visible, since AIR would otherwise
        // stay in the set.
        server.getWorld("world").setBlockTypeId(5, 5, 5, 0);
        // Dan stands on the cube's far corner, so the bounds count as inside; teleports follow
        // join order.
        run("join Alex 5 5 5", "join Dan 10 0 10");
        assertTrue(run("wait 60").endsWith("[Alex] teleported to 0 20 0\n[Dan] teleported to 0 20 0\n"));
        assertEquals(Set.of(Material.STONE, Material.COAL_ORE), mineBlocks());
        // Carl gets the 30-second warning 30 seconds after the reset, so the countdown restarted
        // at the reset.
        assertTrue(run("join Carl 5 5 5", "wait 30").startsWith("[Carl] &eThe mine resets in 30 seconds"));

        run("stop");
        // Renaming the key leaves no warning times, so only the reset's teleport is expected.
        editConfig("reset-warning-times:", "other:");
        start();
        assertEquals("[Alex] teleported to 0 20 0\n", run("join Alex 5 5 5", "wait 60"));
    }

    @Test
    void reloadconfigNeedsThePermissionAndAnArgument() throws Exception {
        // Op status alone decides permission here, so Alex may reload and Bob may not.
        run("join Alex 5 5 5 op", "join Bob 5 5 5");
        assertEquals("", run("as Bob prisonmines reloadconfig"));
        // A missing argument and an unknown one both fail; the server strips the leading slash
        // before looking up the command.
        assertEquals("[Alex] Invalid argument\n[Alex] Invalid argument\n", run("as Alex prisonmines", "as Alex /prisonmines other"));

        // Changing the file while running shows that reloadconfig reads it again, which the
        // warning text 30 seconds later confirms.
        editConfig("The mine resets in 30 seconds", "Reloaded");
        assertEquals("[Alex] Config reloaded!\n", run("as Alex prisonmines reloadconfig"));
        assertEquals("[CONSOLE] Config reloaded!\n", run("prisonmines reloadconfig"));
        assertTrue(run("wait 30").startsWith("[Alex] &eReloaded"));
    }
}
