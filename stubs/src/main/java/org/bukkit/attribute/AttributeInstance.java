// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.attribute;

public class AttributeInstance {

    private final double value;

    public AttributeInstance(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
