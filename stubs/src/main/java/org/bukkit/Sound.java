// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

/** Sounds are not played: nobody listens to the stand-in. */
public enum Sound {
    BLOCK_ANCIENT_DEBRIS_BREAK, ENTITY_BREEZE_SHOOT, ENTITY_ENDERMAN_TELEPORT, ENTITY_ITEM_PICKUP, ENTITY_PLAYER_LEVELUP
}
