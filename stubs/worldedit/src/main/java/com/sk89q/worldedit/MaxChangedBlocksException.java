// Stand-in for WorldEdit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends Exception {

    public MaxChangedBlocksException(int maxBlocks) {
        super("More than " + maxBlocks + " blocks changed");
    }
}
