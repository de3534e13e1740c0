// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open inventory over the player's own. */
public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
