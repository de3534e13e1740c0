// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {

    public static final String MINECRAFT = "minecraft";

    public NamespacedKey {
        if (!namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key: " + namespace + ":" + key);
        }
    }

    /** A plug-in's namespace is its name in lower case. */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    public static NamespacedKey fromString(String string) {
        return fromString(string, null);
    }

    /** {@code namespace:key}, or {@code key} in the plug-in's namespace (else minecraft); null when invalid. */
    public static NamespacedKey fromString(String string, Plugin defaultNamespace) {
        String[] parts = string.split(":", -1);
        if (parts.length > 2) {
            return null;
        }
        String namespace = parts.length == 2 ? parts[0]
                : defaultNamespace == null ? MINECRAFT : defaultNamespace.getName().toLowerCase(Locale.ROOT);
        try {
            return new NamespacedKey(namespace, parts[parts.length - 1]);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
