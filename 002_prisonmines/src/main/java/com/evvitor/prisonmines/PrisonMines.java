/*
 * Plugin entry point that, on enable, needs PlaceholderAPI present, registers the prisonmines
 * command and writes the default config. It then builds a Mines for each enabled entry under
 * "Mines". The Mines objects are not kept; each runs through the repeating task it schedules
 * itself.
 */
package com.evvitor.prisonmines;

import com.sk89q.worldedit.Vector;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class PrisonMines extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // Without PlaceholderAPI the plugin disables itself and returns before any command or mine
        // is set up.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            Bukkit.getPluginManager().registerEvents(this, this);
        }
        else {
            getLogger().warning("Could not find PlaceholderAPI! This plugin is required.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        getCommand("prisonmines").setExecutor(new Commands(this));
        // Runs before the config is read, so a fresh install still has a Mines section to loop
        // over.
        saveDefaultConfig();

        System.out.println("0");

        // Each key becomes the mine name used in all of that mine's config paths.
        for (String key : getConfig().getConfigurationSection("Mines").getKeys(false)) {

            System.out.println("1");

            // Missing coordinates read as 0.
            Vector loc1 = new Vector(getConfig().getInt("Mines." + key + ".loc1.x"), getConfig().getInt("Mines." + key + ".loc1.y")
                    , getConfig().getInt("Mines." + key + ".loc1.z"));
            Vector loc2 = new Vector(getConfig().getInt("Mines." + key + ".loc2.x"), getConfig().getInt("Mines." + key + ".loc2.y")
                    , getConfig().getInt("Mines." + key + ".loc2.z"));

            System.out.println("2");

            String world = getConfig().getString("Mines." + key + ".mine-world");

            System.out.println("3");

            // A disabled mine gets no fill and no timer.
            if (getConfig().getBoolean("Mines." + key + ".enabled")) {

                System.out.println("e");

                new Mines(this, key, loc1, loc2, world);
            }
        }
    }

    @Override
    public void onDisable() {

    }
}
