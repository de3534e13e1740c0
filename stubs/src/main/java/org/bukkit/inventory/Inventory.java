// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size) {
        this.holder = holder;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** Each item into the first empty slot; what finds none comes back by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each item takes a whole empty slot; Paper first tops up matching stacks and splits
            // by maximum stack size.
            int slot = firstEmpty();
            if (slot < 0) {
                left.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return left;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null || contents[slot].getType().isAir()) {
                return slot;
            }
        }
        return -1;
    }
}
