// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/** A place in a world; its type and data live in the {@link World}. */
public class Block {

    /** What a block drops when it is not itself. */
    private static final Map<Material, Material> DROPS = Map.of(
            Material.STONE, Material.COBBLESTONE, Material.IRON_ORE, Material.RAW_IRON);

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public BlockData getBlockData() {
        return world.getBlockData(x, y, z);
    }

    /**
     * applyPhysics is ignored, so neighbours never update, unlike Paper.
     */
    public void setBlockData(BlockData data, boolean applyPhysics) {
        world.setBlockData(x, y, z, data);
    }

    public Material getType() {
        return getBlockData().getMaterial();
    }

    public void setType(Material type, boolean applyPhysics) {
        setBlockData(type.createBlockData(), applyPhysics);
    }

    /** Only air and light let an entity through. */
    public boolean isPassable() {
        return getType().isAir() || getType() == Material.LIGHT;
    }

    /**
     * The tool and entity are ignored, so stone drops cobblestone even when broken by hand, unlike
     * Paper, where the tool must suit the block.
     */
    public Collection<ItemStack> getDrops(ItemStack tool, Entity entity) {
        Material type = getType();
        return type.isAir() || !type.isItem() ? List.of() : List.of(new ItemStack(DROPS.getOrDefault(type, type)));
    }

    public boolean breakNaturally(ItemStack tool, boolean triggerEffect, boolean dropExperience) {
        if (getType().isAir()) {
            return false;
        }
        Collection<ItemStack> drops = getDrops(tool, null);
        setType(Material.AIR, true);
        for (ItemStack drop : drops) {
            world.dropItemNaturally(getLocation().add(0.5, 0.5, 0.5), drop);
        }
        return true;
    }
}
