// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.inventory;

import java.util.Locale;

public enum EquipmentSlotGroup {
    ANY, HAND, MAINHAND, OFFHAND, HEAD, CHEST, LEGS, FEET, ARMOR;

    /** By its lower-case name; null when none. */
    public static EquipmentSlotGroup getByName(String name) {
        for (EquipmentSlotGroup group : values()) {
            if (group.name().toLowerCase(Locale.ROOT).equals(name)) {
                return group;
            }
        }
        return null;
    }
}
