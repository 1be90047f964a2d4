/* Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living T within follow range. */
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private T target;
    // mustSee would need line of sight, which is not modelled: every candidate in range counts as seen.
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }
    private double range() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }
    @Override
    public boolean canUse() {
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range())).stream()
                .filter(e -> e != mob && e.isAlive() && !e.isInvulnerable())
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }
    @Override
    public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget();
        return t != null && t.isAlive() && mob.distanceToSqr(t) <= range() * range();
    }
    @Override
    public void start() {
        mob.setTarget(target);
    }
    @Override
    public void stop() {
        mob.setTarget(null);
    }
}
