// Stand-in for WorldEdit.
package com.sk89q.worldedit;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.patterns.RandomFillPattern;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.world.World;

public class EditSession {

    private final World world;
    private final int maxBlocks;
    private final List<Runnable> queue = new ArrayList<>();
    private int changed;

    public EditSession(World world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    /**
     * Returns nothing here, unlike WorldEdit, which returns the number of blocks changed.
     */
    public void setBlocks(CuboidRegion region, RandomFillPattern pattern) throws MaxChangedBlocksException {
        Vector min = region.getMinimumPoint();
        Vector max = region.getMaximumPoint();
        for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
            for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {
                for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
                    if (maxBlocks != -1 && changed >= maxBlocks) {
                        throw new MaxChangedBlocksException(maxBlocks);
                    }
                    Vector point = new Vector(x, y, z);
                    BaseBlock block = pattern.next(point);
                    queue.add(() -> world.setBlock(point, block));
                    changed++;
                }
            }
        }
    }

    public void flushQueue() {
        queue.forEach(Runnable::run);
        queue.clear();
    }
}
