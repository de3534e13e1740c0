// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

import java.util.Locale;

import org.bukkit.attribute.Attribute;
import org.bukkit.potion.PotionEffectType;

public interface Registry<T> {

    Registry<Attribute> ATTRIBUTE = key -> byKey(Attribute.values(), key);
    Registry<PotionEffectType> EFFECT = key -> byKey(PotionEffectType.values(), key);

    /** The entry under {@code key}, or null. */
    T get(NamespacedKey key);

    private static <E extends Enum<E>> E byKey(E[] values, NamespacedKey key) {
        for (E value : values) {
            if (NamespacedKey.minecraft(value.name().toLowerCase(Locale.ROOT)).equals(key)) {
                return value;
            }
        }
        return null;
    }
}
