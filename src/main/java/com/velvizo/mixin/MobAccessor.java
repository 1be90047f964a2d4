/*
 * Mixin accessor that returns a mob's protected goalSelector field, so code outside the Mob
 * hierarchy can work with its AI goals.
 */
package com.velvizo.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a mob's protected goal selector. */
@Mixin(Mob.class)
public interface MobAccessor {

    @Accessor("goalSelector")
    GoalSelector velvizo$goalSelector();
}
