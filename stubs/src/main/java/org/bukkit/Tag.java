// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

public interface Tag<T> {

    String REGISTRY_BLOCKS = "blocks";

    NamespacedKey getKey();
}
