// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/** 36 slots, the main hand being slot 0, plus the off hand and four armour slots. */
public class PlayerInventory extends Inventory {

    private ItemStack offHand;
    private ItemStack[] armor = new ItemStack[4];

    public PlayerInventory(HumanEntity holder) {
        super(holder, 36);
    }

    public ItemStack getItemInMainHand() {
        return orAir(getItem(0));
    }

    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
