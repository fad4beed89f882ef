// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private Location location;

    public Player(String name, Location location, boolean op) {
        super(name, op);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " | " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + ")");
    }

    /**
     * Reports the move as a chat line, which Bukkit does not send.
     */
    public void teleport(Location location) {
        this.location = location;
        sendMessage("teleported to " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }
}
