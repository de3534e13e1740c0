// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

    private final Entity damager;
    private final Entity entity;
    private final double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
        this.damager = damager;
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Returns the damage passed in, as given; Paper's getFinalDamage adds armour and other damage
     * modifiers.
     */
    public double getFinalDamage() {
        return damage;
    }
}
