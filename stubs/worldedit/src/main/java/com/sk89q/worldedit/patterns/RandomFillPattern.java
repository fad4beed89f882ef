// Stand-in for WorldEdit.
package com.sk89q.worldedit.patterns;

import java.util.List;
import java.util.Random;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;

public class RandomFillPattern {

    private final Random random = new Random();
    private final List<BlockChance> blocks;
    private final double total;

    public RandomFillPattern(List<BlockChance> blocks) {
        this.blocks = blocks;
        this.total = blocks.stream().mapToDouble(block -> block.chance).sum();
    }

    public BaseBlock next(Vector position) {
        double r = random.nextDouble() * total;
        for (BlockChance block : blocks) {
            r -= block.chance;
            if (r < 0) {
                return block.block;
            }
        }
        return blocks.get(blocks.size() - 1).block;
    }
}
