/*
 * Cancels every click and drag while an item menu is open, and turns a click on a filled top slot
 * into a delivery of that item. The click handler cancels first, then narrows to players clicking
 * a menu slot that holds an item, checks the permission, and asks the plugin's item manager to
 * hand it over.
 */
package com.soltelix.itensdaniel.listener;

import com.soltelix.itensdaniel.ItensDanielPlugin;
import com.soltelix.itensdaniel.item.ItemCustomizado;
import com.soltelix.itensdaniel.menu.MenuItens;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/** Mantém o menu de itens à prova de cópia: nada do inventário de cima pode tocar outro slot. */
public final class MenuListener implements Listener {

    private final ItensDanielPlugin plugin;

    public MenuListener(ItensDanielPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClicar(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof MenuItens menu)) return;
        // Cancelling before any filter also blocks clicks in the player's own lower inventory, so
        // shift-clicks cannot push items into the menu.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player jogador)) return;
        // Clicks outside the top inventory, including ones where no inventory was clicked, stay
        // cancelled but deliver nothing.
        if (!event.getView().getTopInventory().equals(event.getClickedInventory())) return;
        ItemCustomizado item = menu.item(event.getSlot());
        if (item == null) return;

        if (!jogador.hasPermission("itens.dar")) {
            jogador.sendMessage(Component.text("Voce pode ver os itens, mas nao pegar.", NamedTextColor.RED));
            return;
        }
        // A true result picks the "fell on the ground" message below.
        boolean caiuNoChao = plugin.getItemManager().entregar(jogador, item);
        jogador.playSound(jogador.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1f, 1.2f);
        jogador.sendActionBar(Component.text(caiuNoChao ? item.nome() + " caiu no chao: inventario cheio."
                : item.nome() + " no inventario.", NamedTextColor.GREEN));
    }

    @EventHandler
    public void onArrastar(InventoryDragEvent event) {
        // The whole drag is cancelled, whichever slots it spans.
        if (event.getInventory().getHolder() instanceof MenuItens) event.setCancelled(true);
    }
}
