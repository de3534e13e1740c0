// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike extends Entity {

    public LightningStrike(Location location) {
        super(location);
    }
}
