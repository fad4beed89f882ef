// Stand-in for WorldEdit.
package com.sk89q.worldedit.patterns;

import com.sk89q.worldedit.blocks.BaseBlock;

public class BlockChance {

    final BaseBlock block;
    final double chance;

    public BlockChance(BaseBlock block, double chance) {
        this.block = block;
        this.chance = chance;
    }
}
