// Stand-in for WorldEdit.
package com.sk89q.worldedit;

public class Vector {

    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector(Vector other) {
        this(other.x, other.y, other.z);
    }

    /**
     * Floors, so 1.5 gives 1; WorldEdit's Vector rounds to 2.
     */
    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}
