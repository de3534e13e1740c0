// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Levelled;

/** The materials that ItensDaniel and its config name; hardness -1 is unbreakable. */
public enum Material {
    AIR(0), CAVE_AIR(0, false), STONE, COBBLESTONE, DEEPSLATE, COBBLED_DEEPSLATE, DIRT, SAND, RED_SAND, GLASS,
    SMOOTH_STONE, NETHERRACK, NETHER_BRICK, CLAY, TERRACOTTA, SANDSTONE, SMOOTH_SANDSTONE, QUARTZ_BLOCK,
    SMOOTH_QUARTZ, WET_SPONGE, SPONGE, IRON_ORE, ANCIENT_DEBRIS, SPAWNER, STRUCTURE_VOID(0),
    BEDROCK(-1), BARRIER(-1), LIGHT(-1), COMMAND_BLOCK(-1), CHAIN_COMMAND_BLOCK(-1),
    REPEATING_COMMAND_BLOCK(-1), STRUCTURE_BLOCK(-1), JIGSAW(-1),
    END_PORTAL(-1, false), END_GATEWAY(-1, false), NETHER_PORTAL(-1, false), MOVING_PISTON(-1, false),
    RAW_IRON, IRON_INGOT, RAW_GOLD, GOLD_INGOT, RAW_COPPER, COPPER_INGOT, NETHERITE_SCRAP, CLAY_BALL, BRICK, STICK,
    BLAZE_ROD, ENDER_EYE, FIRE_CHARGE, GHAST_TEAR, FEATHER, NETHER_STAR,
    NETHERITE_PICKAXE, NETHERITE_SWORD, NETHERITE_CHESTPLATE;

    private final float hardness;
    private final boolean item;

    /**
     * Materials given no hardness get 1 here, unlike Paper, where each block has its own hardness,
     * such as 1.5 for stone.
     */
    Material() {
        this(1);
    }

    Material(float hardness) {
        this(hardness, true);
    }

    Material(float hardness, boolean item) {
        this.hardness = hardness;
        this.item = item;
    }

    public boolean isItem() {
        return item;
    }

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR;
    }

    public float getHardness() {
        return hardness;
    }

    public BlockData createBlockData() {
        return this == LIGHT ? new Levelled(this, 15) : new BlockData(this);
    }

    /** By name, case and the {@code minecraft:} prefix aside; null when none. */
    public static Material matchMaterial(String name) {
        try {
            // Each single space becomes one underscore, unlike Paper, which also collapses runs of
            // whitespace and drops other non-word characters.
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
