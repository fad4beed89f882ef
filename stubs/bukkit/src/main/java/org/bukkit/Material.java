// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), COBBLESTONE(4), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), DIAMOND_ORE(56);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids Bukkit knows but this enum lacks give null here.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
