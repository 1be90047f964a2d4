/* Stand-in for Minecraft's Monster: a hostile pathfinding mob. */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Monster extends PathfinderMob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
    // A monster's attributes: the generic set at their defaults, for a type to add its own values on top.
    public static AttributeSupplier.Builder createMonsterAttributes() {
        AttributeSupplier.Builder builder = AttributeSupplier.builder();
        DefaultAttributes.GENERIC.forEach(a -> builder.add(a, a.value().getDefaultValue()));
        return builder;
    }
}
