/* Stand-in for Minecraft's Equippable: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {
}
