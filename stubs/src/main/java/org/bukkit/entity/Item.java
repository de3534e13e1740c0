// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** A dropped item stack. */
public class Item extends Entity {

    private final ItemStack itemStack;
    private final int pickupDelay = 10;

    public Item(Location location, ItemStack itemStack) {
        super(location);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getPickupDelay() {
        // Always 10 here; in Paper the delay counts down each tick.
        return pickupDelay;
    }
}
