// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.block.data;

import org.bukkit.Material;

/** Block data with a level from 0 to a maximum; it starts at the maximum. */
public class Levelled extends BlockData {

    private final int maximumLevel;
    private int level;

    public Levelled(Material material, int maximumLevel) {
        super(material);
        this.maximumLevel = maximumLevel;
        this.level = maximumLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaximumLevel() {
        return maximumLevel;
    }
}
