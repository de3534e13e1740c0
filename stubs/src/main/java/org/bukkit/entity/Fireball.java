// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Entity {

    private float yield = 1;
    private boolean incendiary;

    public Fireball(Location location) {
        super(location);
    }

    public float getYield() {
        return yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public boolean isIncendiary() {
        return incendiary;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }
}
