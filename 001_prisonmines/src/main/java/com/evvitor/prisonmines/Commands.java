package com.evvitor.prisonmines;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    private final PrisonMines plugin;

    public Commands(PrisonMines plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player = (Player) sender;

        // Only runs for the prisonmines command when the sender has the "prisonmines" permission;
        // otherwise nothing is sent.
        if (command.getName().equals("prisonmines") && player.hasPermission("prisonmines")) {
            if (args.length == 0) {
                player.sendMessage("Invalid argument");
            } else if (args[0].equalsIgnoreCase("reloadconfig")) {
                // Rereads config.yml; running mines keep their corners and world, but their timers
                // read other settings from getConfig() on every tick.
                plugin.reloadConfig();
                player.sendMessage("Config reloaded!");
            } else {
                player.sendMessage("Invalid argument");
            }
        }
        return false;
    }
}
