// Stand-in for WorldEdit.
package com.sk89q.worldedit.blocks;

public class BaseBlock {

    private final int id;

    public BaseBlock(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
