// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class World {

    private final String name;
    private final List<Player> players = new ArrayList<>();
    private final Map<List<Integer>, Integer> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list that "join" adds to, where Bukkit returns a fresh copy.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public void setBlockTypeId(int x, int y, int z, int id) {
        blocks.put(List.of(x, y, z), id);
    }

    public Map<Material, Integer> countBlocks(int x1, int y1, int z1, int x2, int y2, int z2) {
        Map<Material, Integer> counts = new EnumMap<>(Material.class);
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    counts.merge(Material.getMaterial(blocks.getOrDefault(List.of(x, y, z), 0)), 1, Integer::sum);
                }
            }
        }
        return counts;
    }
}
