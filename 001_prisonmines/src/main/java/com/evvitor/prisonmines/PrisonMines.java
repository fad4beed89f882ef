/*
 * Plugin entry point: on enable it registers the command, writes the default config if none
 * exists, and starts a Mines object for each enabled entry under Mines.
 */
package com.evvitor.prisonmines;

import com.sk89q.worldedit.Vector;

import org.bukkit.plugin.java.JavaPlugin;

public final class PrisonMines extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("prisonmines").setExecutor(new Commands(this));

        saveDefaultConfig();

        // Corners, world and enabled are read only here, so reloadconfig does not move or toggle
        // existing mines; missing coordinates read as 0.
        for (String key : getConfig().getConfigurationSection("Mines").getKeys(false)) {
            Vector loc1 = new Vector(getConfig().getInt("Mines." + key + ".loc1.x"),
                    getConfig().getInt("Mines." + key + ".loc1.y"), getConfig().getInt("Mines." + key + ".loc1.z"));

            Vector loc2 = new Vector(getConfig().getInt("Mines." + key + ".loc2.x"),
                    getConfig().getInt("Mines." + key + ".loc2.y"), getConfig().getInt("Mines." + key + ".loc2.z"));

            String world = getConfig().getString("Mines." + key + ".mine-world");

            if (getConfig().getBoolean("Mines." + key + ".enabled")) {
                // The instance is not stored; its scheduled task keeps it alive.
                new Mines(this, key, loc1, loc2, world);
            }
        }
    }

    @Override
    public void onDisable() {

    }
}
