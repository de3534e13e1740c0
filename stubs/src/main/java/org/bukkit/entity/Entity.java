// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/** An entity joins its location's world when it is created. */
public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Location location;
    private Vector velocity = new Vector();

    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /** The other entities of this world within the box of these half sizes around it. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            // Compares entity positions, not bounding boxes as Paper does, so an entity counts
            // only when its position lies inside the box.
            Vector distance = other.location.toVector().subtract(location.toVector());
            if (other != this && Math.abs(distance.getX()) <= x && Math.abs(distance.getY()) <= y
                    && Math.abs(distance.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }
}
