// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.inventory.meta.components;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Tag;

/** How fast an item mines, in general and by block tag. */
public class ToolComponent implements Cloneable {

    public record ToolRule(Tag<Material> blocks, float speed, boolean correctForDrops) {
    }

    private float defaultMiningSpeed = 1;
    private int damagePerBlock = 1;
    private List<ToolRule> rules = new ArrayList<>();

    public float getDefaultMiningSpeed() {
        return defaultMiningSpeed;
    }

    public void setDefaultMiningSpeed(float speed) {
        defaultMiningSpeed = speed;
    }

    /**
     * Nothing here reads this value back; Paper's ToolComponent also has getDamagePerBlock.
     */
    public void setDamagePerBlock(int damage) {
        damagePerBlock = damage;
    }

    public ToolRule addRule(Tag<Material> tag, float speed, boolean correctForDrops) {
        ToolRule rule = new ToolRule(tag, speed, correctForDrops);
        rules.add(rule);
        return rule;
    }

    public List<ToolRule> getRules() {
        return rules;
    }

    @Override
    public ToolComponent clone() {
        try {
            ToolComponent copy = (ToolComponent) super.clone();
            copy.rules = new ArrayList<>(rules);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
