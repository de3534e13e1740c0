// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.meta.components.ToolComponent;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private Component displayName;
    private List<Component> lore;
    private Boolean glintOverride;
    private boolean unbreakable;
    private NamespacedKey itemModel;
    private Integer customModelData;
    private ToolComponent tool;
    private List<Map.Entry<Attribute, AttributeModifier>> modifiers = new ArrayList<>();
    private PersistentDataContainer data = new PersistentDataContainer();

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public List<Component> lore() {
        return lore;
    }

    public void lore(List<Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    public Boolean getEnchantmentGlintOverride() {
        return glintOverride;
    }

    public void setEnchantmentGlintOverride(Boolean override) {
        glintOverride = override;
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public NamespacedKey getItemModel() {
        return itemModel;
    }

    public void setItemModel(NamespacedKey itemModel) {
        this.itemModel = itemModel;
    }

    /**
     * Gives null when unset, unlike Paper, whose getter returns an int and throws
     * IllegalStateException when no value is set.
     */
    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    /** A copy of the item's tool component, or a new one. */
    public ToolComponent getTool() {
        return tool == null ? new ToolComponent() : tool.clone();
    }

    public void setTool(ToolComponent tool) {
        this.tool = tool == null ? null : tool.clone();
    }

    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        // Duplicates are kept and true is always returned, unlike Paper, which throws
        // IllegalArgumentException for a modifier already applied.
        return modifiers.add(Map.entry(attribute, modifier));
    }

    public List<AttributeModifier> getAttributeModifiers(Attribute attribute) {
        // Empty when nothing matches; Paper gives null if the meta has no modifiers at all.
        return modifiers.stream().filter(entry -> entry.getKey() == attribute).map(Map.Entry::getValue).toList();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.modifiers = new ArrayList<>(modifiers);
            copy.data = new PersistentDataContainer(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
