// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH, ATTACK_DAMAGE, MOVEMENT_SPEED
}
