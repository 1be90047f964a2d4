/* Stand-in for Minecraft's AbstractPiglin: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.piglin;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends Monster {
    private static final double ANGER_RANGE = 16.0, MELEE_REACH = 2.0;
    private int attackCooldown;
    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }
    // A player who hurts a piglin makes it angry at them.
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt && source.getEntity() instanceof Player p) getBrain().setMemory(MemoryModuleType.ANGRY_AT, p.getUUID());
        return hurt;
    }
    // The brain step: fight the attack target it already holds (a plain hit in reach, once a second), then
    // target the player it is angry at when near, and remember the target as attack target.
    @Override
    protected void customServerAiStep(ServerLevel level) {
        LivingEntity t = getTarget();
        if (attackCooldown > 0) attackCooldown--;
        else if (t != null && t.isAlive() && distanceToSqr(t) <= MELEE_REACH * MELEE_REACH) {
            swing(InteractionHand.MAIN_HAND);
            t.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
            attackCooldown = 20;
        }
        UUID angryAt = getBrain().getMemory(MemoryModuleType.ANGRY_AT).orElse(null);
        Player near = angryAt == null ? null : level.getNearestPlayer(this, ANGER_RANGE);
        if (near != null && near.getUUID().equals(angryAt)) setTarget(near);
        getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, getTarget());
    }
}
