// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

/** Effects are not shown: the stand-in renders nothing. */
public enum Effect {
    STEP_SOUND
}
