// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/** Static facade over the running {@link Server}. */
public final class Bukkit {

    private static final Set<String> MINEABLE = Set.of("mineable/pickaxe", "mineable/axe", "mineable/shovel", "mineable/hoe");
    private static Server server;

    private Bukkit() {
    }

    static void setServer(Server running) {
        server = running;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return new Inventory(owner, size);
    }

    /** The block tags {@code minecraft:mineable/*}; any other tag is unknown. */
    public static <T> Tag<T> getTag(String registry, NamespacedKey tag, Class<T> clazz) {
        boolean known = registry.equals(Tag.REGISTRY_BLOCKS) && tag.namespace().equals(NamespacedKey.MINECRAFT)
                && MINEABLE.contains(tag.key());
        return known ? () -> tag : null;
    }
}
