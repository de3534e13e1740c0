// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

/** Blocks by coordinate (air where none was set) and the entities in the world. */
public class World {

    private record Position(int x, int y, int z) {
    }

    private final Map<Position, BlockData> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public BlockData getBlockData(int x, int y, int z) {
        BlockData data = blocks.get(new Position(x, y, z));
        return data == null ? Material.AIR.createBlockData() : data;
    }

    public void setBlockData(int x, int y, int z, BlockData data) {
        if (data.getMaterial() == Material.AIR) {
            blocks.remove(new Position(x, y, z));
        } else {
            blocks.put(new Position(x, y, z), data);
        }
    }

    /** The live list: an entity joins it when created. */
    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Drops at the exact location, unlike Paper, which offsets the item slightly at random.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        return new Item(location, item);
    }

    public LightningStrike strikeLightning(Location location) {
        return new LightningStrike(location);
    }

    /**
     * Does nothing in this stub, nor does playEffect; Paper plays them for nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public <T> void playEffect(Location location, Effect effect, T data) {
    }
}
