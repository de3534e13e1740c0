// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.potion;

public record PotionEffect(
        PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }
}
