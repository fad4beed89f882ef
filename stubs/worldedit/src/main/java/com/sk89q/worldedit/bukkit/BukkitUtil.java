// Stand-in for WorldEdit.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitUtil {

    public static World getLocalWorld(org.bukkit.World world) {
        return (position, block) -> world.setBlockTypeId(position.getBlockX(), position.getBlockY(), position.getBlockZ(), block.getId());
    }
}
