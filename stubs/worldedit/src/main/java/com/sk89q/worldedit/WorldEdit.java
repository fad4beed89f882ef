// Stand-in for WorldEdit.
package com.sk89q.worldedit;

public class WorldEdit {

    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    /**
     * New each call; WorldEdit keeps one.
     */
    public EditSessionFactory getEditSessionFactory() {
        return new EditSessionFactory();
    }
}
