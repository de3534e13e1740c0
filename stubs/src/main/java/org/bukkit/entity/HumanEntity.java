// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {

    private final PlayerInventory inventory = new PlayerInventory(this);
    private GameMode gameMode = GameMode.SURVIVAL;
    private InventoryView openInventory;

    public HumanEntity(Location location) {
        super(location);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * Fires no InventoryOpenEvent, unlike Paper, so listeners never see this opening or cancel it.
     */
    public InventoryView openInventory(Inventory top) {
        openInventory = new InventoryView(top, this);
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }
}
