// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {

    private static final double EYE_HEIGHT = 1.62;
    private static final double RAY_STEP = 0.01;

    /**
     * Only maximum health exists here, so any other attribute gives null, unlike a Paper player,
     * which also has movement speed and others.
     */
    private final Map<Attribute, AttributeInstance> attributes = Map.of(Attribute.MAX_HEALTH, new AttributeInstance(20));
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private double health = 20;

    public LivingEntity(Location location) {
        super(location);
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check, unlike Paper, which throws when health is below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.type(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, EYE_HEIGHT, 0);
    }

    public Block getTargetBlockExact(int maxDistance) {
        RayTraceResult hit = rayTraceBlocks(maxDistance);
        return hit == null ? null : hit.getHitBlock();
    }

    /** Walks from the eyes along the view to the first block that is not passable, and the face it entered. */
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location point = getEyeLocation();
        Vector step = point.getDirection().multiply(RAY_STEP);
        Block previous = point.getBlock();
        for (double walked = 0; walked <= maxDistance; walked += RAY_STEP) {
            Block block = point.add(step).getBlock();
            if (!block.isPassable()) {
                Vector back = previous.getLocation().toVector().subtract(block.getLocation().toVector());
                for (BlockFace face : BlockFace.values()) {
                    if (face.getModX() * back.getX() + face.getModY() * back.getY() + face.getModZ() * back.getZ() > 0) {
                        return new RayTraceResult(block, face);
                    }
                }
                return new RayTraceResult(block, null);
            }
            previous = block;
        }
        return null;
    }

    /** Spawns the projectile at the eyes, flying with that velocity. */
    public <T extends Entity> T launchProjectile(Class<T> projectile, Vector velocity) {
        try {
            T launched = projectile.getConstructor(Location.class).newInstance(getEyeLocation());
            launched.setVelocity(velocity);
            return launched;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
