/*
 * Handles the prisonmines command for senders with the prisonmines permission. Only reloadconfig
 * does anything: it rereads the config, and any other input gets "Invalid argument".
 */
package com.evvitor.prisonmines;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

    private final PrisonMines plugin;

    public Commands(PrisonMines plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (command.getName().equals("prisonmines") && sender.hasPermission("prisonmines")) {
            if (args.length == 0) {
                sender.sendMessage("Invalid argument");
            } else if (args[0].equalsIgnoreCase("reloadconfig")) {
                // Running mines read most settings from the config each second, so reloaded
                // warnings and blocks apply to them, but their corners and world stay as loaded.
                plugin.reloadConfig();
                sender.sendMessage("Config reloaded!");
            } else {
                sender.sendMessage("Invalid argument");
            }
        }
        // Always true, so Bukkit never prints usage text.
        return true;
    }
}
