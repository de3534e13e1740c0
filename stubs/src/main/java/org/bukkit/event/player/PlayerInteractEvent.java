// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** A click with no block arrives cancelled, as the host sends it; cancelling denies the item's use too. */
public class PlayerInteractEvent extends Event {

    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private final EquipmentSlot hand;
    /**
     * Changes only through setCancelled; Paper also has setUseItemInHand and a separate result for
     * the clicked block.
     */
    private Result useItemInHand = Result.DEFAULT;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, EquipmentSlot hand) {
        this.player = player;
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.hand = hand;
        super.setCancelled(clickedBlock == null);
    }

    @Override
    public void setCancelled(boolean cancel) {
        super.setCancelled(cancel);
        useItemInHand = cancel ? Result.DENY : Result.DEFAULT;
    }

    public Result useItemInHand() {
        return useItemInHand;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public EquipmentSlot getHand() {
        return hand;
    }
}
