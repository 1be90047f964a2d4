/* Stand-in for Minecraft's ItemAttributeModifiers: the attribute modifier an item applies while worn in its slot. */
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {
}
