/*
 * Keeps one configured mine refilled. The constructor can refill it at once, then schedules a task
 * that runs each second and counts timeRemaining down from reset-after. When the count matches a
 * warning key, players strictly inside the corners get a chat message or a title. At zero the task
 * refills the cuboid, restarts the count and can teleport players inside to a set location.
 * mineGen does the refill through WorldEdit with a weighted random mix of the configured blocks,
 * and most settings are read from the plugin config only when used.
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
     * Corners of the mine; the in-mine checks below only match when loc1 holds the smaller
     * coordinate on every axis.
     */
    private Vector loc1;
    private Vector loc2;
    /**
     * World name, looked up on the server each time the world is needed.
     */
    private String world;

    /**
     * Seconds left until the next reset; after construction only the timer task changes it.
     */
    private int timeRemaining;

    public Mines(PrisonMines plugin) {
        this.plugin = plugin;
    }

    public Mines(PrisonMines plugin, String name, Vector vector1, Vector vector2, String world) {

        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Mine loaded");

        this.plugin = plugin;
        this.name = name;
        this.loc1 = vector1;
        this.loc2 = vector2;
        this.world = world;

        timeRemaining = plugin.getConfig().getInt("Mines." + name + ".resets.reset-after");

        // The startup refill runs before the timer is scheduled, so it does not restart the
        // countdown.
        if (plugin.getConfig().getBoolean("Mines." + this.name + ".reset-mine-on-startup")) {
            mineGen();
        }

        // The task holds this Mines object and keeps it running. With delay 0 and period 20 ticks,
        // the first run is immediate and later ones come about a second apart, so reset-after 300
        // reaches 0 on the 300th run, about 299 seconds after start.
        new BukkitRunnable() {
            @Override
            public void run() {

                // The decrement comes before the checks, so a warning key equal to reset-after
                // itself never fires: 300 becomes 299 before any key is compared.
                timeRemaining = timeRemaining - 1;

                // Warning keys are second counts compared as text, so key "30" fires when 30
                // seconds remain.
                // A mine without reset-warning-times has no warnings, but still resets.
                ConfigurationSection warnings = plugin.getConfig().getConfigurationSection("Mines." + name + ".resets.reset-warning-times");
                for (String key : warnings == null ? Collections.<String>emptySet() : warnings.getKeys(false)) {
                    if (key.equals(Integer.toString(timeRemaining))) {
                        for (Player pl : plugin.getServer().getWorld(world).getPlayers()) {
                            // With corners at x 10 and 20, only block x 11 to 19 counts, so
                            // players on a corner plane get no warning.
                            if (pl.getLocation().getBlockX() > loc1.getBlockX() && pl.getLocation().getBlockX() < loc2.getBlockX() && pl.getLocation().getBlockY() > loc1.getBlockY() && pl.getLocation().getBlockY() < loc2.getBlockY() && pl.getLocation().getBlockZ() > loc1.getBlockZ() && pl.getLocation().getBlockZ() < loc2.getBlockZ()) {
                                // Only MESSAGE and TITLE are handled; any other message-type sends
                                // nothing.
                                if (plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message-type").equals("MESSAGE")) {
                                    pl.sendMessage(plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message"));
                                } else if (plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message-type").equals("TITLE")) {
                                    // The title stays 20 ticks, and fade-in and fade-out are read
                                    // from the config in ticks.
                                    pl.sendTitle(plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".message"),
                                            plugin.getConfig().getString("Mines." + name + ".resets.reset-warning-times." + key + ".subtitle"), plugin.getConfig().getInt("Mines." + name + ".resets.reset-warning-times." + key + ".fade-in"), 20, plugin.getConfig().getInt("Mines." + name + ".resets.reset-warning-times." + key + ".fade-out"));
                                }
                            }
                        }
                    }
                }

                // After the refill, reset-after is read again, so an edited value applies from
                // this reset on.
                if (timeRemaining == 0) {
                    mineGen();
                    timeRemaining = plugin.getConfig().getInt("Mines." + name + ".resets.reset-after");

                    if (plugin.getConfig().getBoolean("Mines." + name + ".teleport-players-out-of-mine")) {
                        for (Player pl : plugin.getServer().getWorld(world).getPlayers()) {
                            // Inclusive on every axis, like the fill, so no one is left in the new blocks.
                            if (pl.getLocation().getBlockX() >= loc1.getBlockX() && pl.getLocation().getBlockX() <= loc2.getBlockX() && pl.getLocation().getBlockY() >= loc1.getBlockY() && pl.getLocation().getBlockY() <= loc2.getBlockY() && pl.getLocation().getBlockZ() >= loc1.getBlockZ() && pl.getLocation().getBlockZ() <= loc2.getBlockZ()) {

                                // The target uses whole-block config coordinates in the mine's own
                                // world.
                                Location tpLoc = new Location(plugin.getServer().getWorld(world), plugin.getConfig().getInt("Mines." + name + ".teleport-location.x"),
                                        plugin.getConfig().getInt("Mines." + name + ".teleport-location.y"), plugin.getConfig().getInt("Mines." + name + ".teleport-location.z"));

                                pl.teleport(tpLoc);

                            }
                        }
                    }

                }
            }
        }.runTaskTimer(plugin, 0, 20L);
    }

    /**
     * Builds the region from both corners, makes a pattern from the mine's blocks section and
     * applies it in one edit session.
     */
    public void mineGen() {

        World world = BukkitUtil.getLocalWorld(plugin.getServer().getWorld(this.world));
        CuboidRegion selection = new CuboidRegion(world, new Vector(loc1), new Vector(loc2));
        EditSession editSession;

        try {
            // A block limit of -1 lets the session change any number of blocks.
            editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(world, -1);
            List<BlockChance> blocks = new ArrayList<BlockChance>();

            // Each child of blocks gives a Material name in id and a weight in percentage; STONE
            // 70 and COAL_ORE 30 make about seven in ten blocks stone.
            for (String key : plugin.getConfig().getConfigurationSection("Mines." + this.name + ".blocks").getKeys(false)) {
                // Material.valueOf needs the exact enum constant name and throws on anything else;
                // BaseBlock takes the numeric id of that material.
                blocks.add(new BlockChance(new BaseBlock(Material.valueOf(plugin.getConfig().getString("Mines." + this.name + ".blocks." + key + ".id")).getId()), plugin.getConfig().getDouble("Mines." + this.name + ".blocks." + key + ".percentage")));
            }

            RandomFillPattern pat = new RandomFillPattern(blocks);
            // Fills the whole cuboid including both corner planes, unlike the strict warning check
            // above.
            editSession.setBlocks(selection, pat);
            // Writes the session's queued changes into the world.
            editSession.flushQueue();

        } catch (MaxChangedBlocksException e1) {
            e1.printStackTrace();
        }
    }
}
