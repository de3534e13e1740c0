// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, HASTE, NIGHT_VISION, RESISTANCE, SLOWNESS, SLOW_FALLING
}
