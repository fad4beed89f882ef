// Stand-in for WorldEdit.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;

public interface World {

    void setBlock(Vector position, BaseBlock block);
}
