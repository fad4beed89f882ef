/*
 * Keeps one mine, a box between two corner vectors in a named world, refilled with a weighted
 * random mix of blocks read from the plugin config. The five-argument constructor loads the reset
 * interval into timeRemaining, optionally fills the box at once, then schedules a task that runs
 * every 20 ticks. Each run lowers the counter and sends any matching warning to players inside. At
 * zero the task calls mineGen, restores the counter and can teleport players out. Every config
 * value is read again on each run, so changes to the loaded config apply on the next second.
 */
package com.evvitor.prisonmines;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldedit.patterns.BlockChance;
import com.sk89q.worldedit.patterns.RandomFillPattern;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.geometry.BoundingBox;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Mines {

    private final PrisonMines plugin;
    private String name;
    private BoundingBox miningArea;
    /**
     * The containment checks compare loc1 below and loc2 above, so they only match players when
     * loc1 holds the smaller coordinate on each axis.
     */
    private Vector loc1;
    private Vector loc2;
    /**
     * A world name, looked up through the server on every use rather than held as a world object.
     */
    private String world;

    /**
     * Leaves name, corners and world null and schedules no countdown; mineGen needs those fields
     * set before it can run.
     */
    public Mines(PrisonMines plugin) {
        this.plugin = plugin;
    }

    public Mines(PrisonMines plugin, String name, Vector loc1, Vector loc2, String world) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Mine loaded");
        this.plugin = plugin;
        this.name = name;
        this.loc1 = loc1;
        this.loc2 = loc2;
        this.world = world;

        // A missing key reads as 0 through getInt; the counter is in seconds.
        timeRemaining = plugin.getConfig().getInt("Mines." + name + ".resets.reset-after");

        // This fill runs inside the constructor, before the timer is scheduled.
        if (plugin.getConfig().getBoolean("Mines." + name + ".reset-mine-on-startup")) {
            mineGen();
        }

        // Counts down once per second, warning players inside the mine and resetting it at zero
        new BukkitRunnable() {
            @Override
            public void run() {

                // The first run starts with no delay, so with reset-after 300 the counter reaches
                // 0 on the 300th run. A warning key equal to reset-after is never matched, since
                // the counter drops before the check. Key "0" fires on the same run as the reset,
                // just before mineGen.
                timeRemaining--;

                // Keys are matched as text against the counter, so a key must be a plain number;
                // "05" never matches 5.
                // A mine without reset-warning-times has no warnings, but still resets.
                ConfigurationSection warnings = plugin.getConfig().getConfigurationSection("Mines." + name + ".resets.reset-warning-times");
                for (String key : warnings == null ? Collections.<String>emptySet() : warnings.getKeys(false)) {
                    if (key.equals(Integer.toString(timeRemaining))) {
                        for (Player player : plugin.getServer().getWorld(world).getPlayers()) {
                            // Y compares against loc2 plus one, so the top layer counts as inside,
                            // while X and Z exclude both corners.
                            if (player.getLocation().getBlockX() > loc1.getBlockX() && player.getLocation().getBlockX() < loc2.getBlockX()
                                && player.getLocation().getBlockY() > loc1.getBlockY() && player.getLocation().getBlockY() < loc2.getBlockY() + 1
                                && player.getLocation().getBlockZ() > loc1.getBlockZ() && player.getLocation().getBlockZ() < loc2.getBlockZ()) {
                                String message = plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message");
                                // Subtitle falls back to an empty string; message has no default.
                                String subtitle = plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".subtitle", "");
                                // Missing timing values read as 0; sendTitle takes these as ticks.
                                int stayFor = plugin.getConfig().getInt("Mines." + name + ".resets.reset-warning-times." + key + ".stay-for");
                                int fadeIn = plugin.getConfig().getInt("Mines." + name + ".resets.reset-warning-times." + key + ".fade-in");
                                int fadeOut = plugin.getConfig().getInt("Mines." + name + ".resets.reset-warning-times." + key + ".fade-out");
                                if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                                    message = PlaceholderAPI.setPlaceholders(player, message);
                                    subtitle = PlaceholderAPI.setPlaceholders(player, subtitle);
                                }
                                // Turns '&' colour codes into Bukkit colour codes after
                                // placeholders are filled.
                                message = ChatColor.translateAlternateColorCodes('&', message);
                                subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);

                                // The match is exact and case-sensitive; any other message-type
                                // sends nothing.
                                if (plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message-type")
                                    .equals("MESSAGE")) {
                                    player.sendMessage(message);
                                } else if (plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message-type")
                                        .equals("TITLE")) {
                                    player.sendTitle(message, subtitle, fadeIn, stayFor, fadeOut);
                                }
                            }
                        }
                    }
                }

                if (timeRemaining == 0) {
                    mineGen();
                    // Read again after the fill, so the next cycle runs the full configured
                    // length.
                    timeRemaining = plugin.getConfig().getInt("Mines." + name + ".resets.reset-after");
                    if (plugin.getConfig().getBoolean("Mines." + name + ".teleport-players-out-of-mine")) {
                        for (Player player : plugin.getServer().getWorld(world).getPlayers()) {
                            // Inclusive on every axis, like the fill, so no one is left in the new blocks.
                            if (player.getLocation().getBlockX() >= loc1.getBlockX() && player.getLocation().getBlockX() <= loc2.getBlockX()
                                    && player.getLocation().getBlockY() >= loc1.getBlockY() && player.getLocation().getBlockY() < loc2.getBlockY() + 1
                                    && player.getLocation().getBlockZ() >= loc1.getBlockZ() && player.getLocation().getBlockZ() <= loc2.getBlockZ()) {
                                // Built from whole-block coordinates with no yaw or pitch, so the
                                // player lands on the block corner facing the default direction.
                                Location tpLoc = new Location(plugin.getServer().getWorld(world), plugin.getConfig().getInt("Mines." + name + ".teleport-location.x")
                                        , plugin.getConfig().getInt("Mines." + name + ".teleport-location.y"), plugin.getConfig()
                                        .getInt("Mines." + name + ".teleport-location.z"));
                                player.teleport(tpLoc);
                            }
                        }
                    }
                }
            }

        }.runTaskTimer(plugin, 0, 20);
    }

    /**
     * Shared by the constructor and the timer task; both run on the server's main thread, since
     * runTaskTimer is synchronous.
     */
    private int timeRemaining;

    public void mineGen() {
        World world = BukkitUtil.getLocalWorld(plugin.getServer().getWorld(this.world));
        // The region includes both corners, so the fill reaches cells the warning check above
        // treats as outside.
        CuboidRegion selection = new CuboidRegion(world, new Vector(loc1), new Vector(loc2));
        try {
            // A limit of -1 lets the session change any number of blocks.
            EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(world, -1);
            List<BlockChance> blocks = new ArrayList<>();
            // Each entry names a Material by its enum name and a percentage. For example, STONE 70
            // and COAL_ORE 30 fill about seven in ten cells with stone. An unknown name makes
            // Material.valueOf throw.
            for (String key : plugin.getConfig().getConfigurationSection("Mines." + name + ".blocks").getKeys(false)) {
                blocks.add(new BlockChance(new BaseBlock(Material.valueOf(plugin.getConfig().getString("Mines." + name + ".blocks."
                        + key + ".id")).getId()), plugin.getConfig()
                        .getDouble("Mines." + name + ".blocks." + key + ".percentage")));
            }
            RandomFillPattern pat = new RandomFillPattern(blocks);
            // The pattern picks a block for each cell of the region independently.
            editSession.setBlocks(selection, pat);
            // Writes the session's queued changes into the world.
            editSession.flushQueue();
        } catch (MaxChangedBlocksException ex) {
            // Only the block-limit exception is caught; the trace is printed and the timer keeps
            // running.
            ex.printStackTrace();
        }
    }

}
