package com.soltelix.itensdaniel.menu;

import com.soltelix.itensdaniel.ItensDanielPlugin;
import com.soltelix.itensdaniel.item.ItemCustomizado;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Catálogo visual: cada slot guarda uma cópia nova do item. {@link #item(int)} resolve o item pelo número do slot,
 * então nem nome exibido nem {@code ItemMeta} entram em nenhuma decisão.
 */
public final class MenuItens implements InventoryHolder {

    /** Limite físico de um inventário 6×9. */
    private static final int MAX_SLOTS = 54;

    private final Inventory inventario;
    private final List<ItemCustomizado> ordem;

    public MenuItens(ItensDanielPlugin plugin) {
        List<ItemCustomizado> itens = new ArrayList<>(plugin.getItemManager().todos());
        if (itens.size() > MAX_SLOTS) {
            plugin.getLogger().warning("O menu mostra no maximo " + MAX_SLOTS + " itens; "
                    + (itens.size() - MAX_SLOTS) + " ficaram de fora. Use /itens dar para eles.");
            itens = itens.subList(0, MAX_SLOTS);
        }
        int linhas = Math.max(1, (itens.size() + 8) / 9); // sempre arredonda PRA CIMA
        this.inventario = Bukkit.createInventory(this, linhas * 9,
                Component.text("Itens especiais", NamedTextColor.DARK_PURPLE));
        for (int slot = 0; slot < itens.size(); slot++) {
            inventario.setItem(slot, plugin.getItemManager().criar(itens.get(slot)));
        }
        this.ordem = List.copyOf(itens); // cópia já cortada: encolher a lista não desalinha índice com slot
    }

    /** O item daquele slot, ou {@code null} fora da região dos itens. */
    @Nullable
    public ItemCustomizado item(int slot) {
        return slot >= 0 && slot < ordem.size() ? ordem.get(slot) : null;
    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return inventario;
    }
}
