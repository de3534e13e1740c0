// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION, SLOWNESS, SLOW_FALLING
}
