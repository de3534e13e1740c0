// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, SPECTATOR
}
