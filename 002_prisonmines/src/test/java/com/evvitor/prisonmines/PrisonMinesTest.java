/*
 * Checks that the plug-in needs PlaceholderAPI, and that with it, messages reach players with §
 * colour codes and their own names filled in. Each start() builds a new Server over the same
 * temporary folder, so the next start reads any config.yml written or edited earlier. A test that
 * restarts sends "stop" first, so the old plug-ins are disabled before the file changes.
 */
package com.evvitor.prisonmines;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in with the WorldEdit and PlaceholderAPI stand-ins in the stand-in server, with 001's plugin.yml and config.yml. */
class PrisonMinesTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private void start(boolean withPlaceholderApi) throws Exception {
        server = new Server(folder);
        server.out = new PrintStream(out, true, UTF_8);
        ClassLoader loader = getClass().getClassLoader();
        // Keeps every plugin.yml found, except that URLs containing "placeholderapi" are dropped
        // when PlaceholderAPI is not wanted.
        List<URL> pluginYmls = Collections.list(loader.getResources("plugin.yml")).stream()
                .filter(url -> withPlaceholderApi || !url.toString().contains("placeholderapi")).collect(Collectors.toList());
        server.start(pluginYmls, loader);
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(UTF_8);
    }

    private Set<Material> mineBlocks() {
        return server.getWorld("world").countBlocks(0, 0, 0, 10, 10, 10).keySet();
    }

    @Test
    void enableNeedsPlaceholderApi() throws Exception {
        start(false);
        // Without PlaceholderAPI the plug-in ends up disabled, writes no config.yml and answers
        // nothing, even to an op, over a full reset period.
        assertFalse(Bukkit.getPluginManager().getPlugin("PrisonMines").isEnabled());
        assertFalse(new File(folder, "plugins/PrisonMines/config.yml").exists());
        assertEquals("", run("join Alex 5 5 5 op", "wait 60"));

        start(true);
        // The buffer was last cleared by run(), so this text comes from the second start alone.
        assertTrue(out.toString(UTF_8).contains("Mine loaded"));
        assertEquals(Set.of(Material.STONE, Material.COAL_ORE), mineBlocks());
    }

    @Test
    void warningsResetAndCommand() throws Exception {
        start(true);
        run("join Alex 5 5 5", "join Bob 50 5 5", "join Dan 10 0 10");
        // Here & codes became § codes and %player_name% became Alex.
        assertEquals("[Alex] \u00a7eThe mine resets in 30 seconds, Alex!\n", run("wait 30"));
        assertEquals("[Alex] title: \u00a7cMine reset | \u00a77in 10 seconds, Alex (10, 40, 10)\n", run("wait 20"));
        // The block is cleared at 50 seconds, ten seconds before the reset refills it.
        server.getWorld("world").setBlockTypeId(5, 5, 5, 0);
        // Bob, outside the cube, is not teleported.
        assertEquals("[Alex] teleported to 0 20 0\n[Dan] teleported to 0 20 0\n", run("wait 10"));
        assertEquals(Set.of(Material.STONE, Material.COAL_ORE), mineBlocks());
        assertEquals("[Carl] Config reloaded!\n", run("join Carl 5 5 5 op", "as Carl prisonmines reloadconfig"));

        run("stop");
        Path config = folder.toPath().resolve("plugins/PrisonMines/config.yml");
        Files.writeString(config, Files.readString(config).replace("reset-warning-times:", "other:"));
        start(true);
        assertEquals("[Alex] teleported to 0 20 0\n", run("join Alex 5 5 5", "wait 60"));
    }
}
