package com.soltelix.itensdaniel.item;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlotGroup;

/**
 * Um atributo do vanilla (vida máxima, dano, velocidade...) bônus ao usar/segurar o item.
 * é aplicado via {@link org.bukkit.inventory.meta.ItemMeta#addAttributeModifier}, com uma chave
 * derivada do id do item, assim o valor que aparece na tooltip é o que de fato conta.
 */
public record Atributo(
        Attribute atributo, double valor, AttributeModifier.Operation operacao, EquipmentSlotGroup slot) {
}
