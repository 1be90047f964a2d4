/*
 * Adds combat rules to every living entity. A per-entity stagger counter, exposed through
 * Staggerable, is set on hurt from poise comparisons and counted down each server tick. Players
 * get defense-based damage reduction, and fast-tier players take lighter falls. Melee knockback is
 * flattened, and death and block sounds are added. The knockback rule reads MeleeCombat's static
 * inMelee, pendingKnockback and pendingPoise, so melee code must set them before knockback runs.
 * Player stagger goes through Stats, not through this counter.
 */
package com.velvizo.mixin;

import com.velvizo.combat.BlockStaminaPayload;
import com.velvizo.combat.Defense;
import com.velvizo.combat.FoodBuffs;
import com.velvizo.combat.MeleeCombat;
import com.velvizo.combat.MeleeStats;
import com.velvizo.combat.Poise;
import com.velvizo.combat.Staggerable;
import com.velvizo.entity.SoulsMeleeGoal;
import com.velvizo.inv.EquipLoad;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.sound.MsAudio;
import com.velvizo.sound.PlayerSounds;
import com.velvizo.stats.Stats;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityCombatMixin implements Staggerable {

    /**
     * Remaining stagger ticks, where 0 means not staggered. Only the server decrements it, and a
     * player hit only ever raises it.
     */
    @Unique
    private int velvizo$staggerTicks = 0;

    @Override
    public int velvizo$getStaggerTicks() {
        return velvizo$staggerTicks;
    }

    @Override
    public void velvizo$setStaggerTicks(int ticks) {
        this.velvizo$staggerTicks = ticks;
    }

    /** Replaces the player's armor absorption with our physical defense. */
    @Inject(method = "getDamageAfterArmorAbsorb", at = @At("HEAD"), cancellable = true)
    private void velvizo$physicalDefense(DamageSource source, float amount,
                                           CallbackInfoReturnable<Float> cir) {
        // For non-players nothing is set, and vanilla armor absorption runs. For players, setting
        // a return value at HEAD skips vanilla armor math entirely.
        if ((Object) this instanceof Player player) {
            // Food buffs multiply the defense value before Defense.afterArmor reduces the incoming
            // amount with it.
            cir.setReturnValue(Defense.afterArmor(amount,
                    Defense.physicalDefense(player) * FoodBuffs.defenseMultiplier(player)));
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void velvizo$tickStagger(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // The counter decrements at tick end and only on the server, stopping at 0, so a stagger
        // of N ticks lasts N server ticks.
        if (!self.level().isClientSide() && velvizo$staggerTicks > 0) {
            velvizo$staggerTicks--;
        }
    }

    /** Sets stagger on hurt (see the poise rules inline). */
    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void velvizo$applyStagger(ServerLevel level, DamageSource source, float amount,
                                        CallbackInfoReturnable<Boolean> cir) {
        // A false result means vanilla did not apply the damage, so no stagger is set.
        if (!cir.getReturnValueZ()) return; // hit was not applied

        LivingEntity self = (LivingEntity) (Object) this;

        if (self instanceof Player victim) {
            // mob landing a hit on the player
            if (source.getEntity() instanceof LivingEntity mob && !(mob instanceof Player)) {
                // The comparison is strict: when a mob's attack poise equals the armor poise, the
                // player is not staggered.
                if (Poise.mobAttackPoise(mob, source) > Poise.armorPoise(victim)) {
                    Stats.setStagger(victim, Poise.PLAYER_STAGGER_TICKS);
                }
            }
            // Players never use velvizo$staggerTicks; they leave here whether or not they were
            // staggered.
            return;
        }

        // player hitting a mob with a sword or axe.
        // does the weapon's attack poise break the mob's poise?
        if (source.getDirectEntity() instanceof Player attacker) {
            // This branch is reached only when the player is the direct damage entity, so a
            // player's projectiles never stagger mobs. The weapon is read from the main hand at
            // hurt time.
            ItemStack w = attacker.getMainHandItem();
            float attackPoise;
            int ticks;
            // If an item carries both tags, the sword check wins. Any other main-hand item leaves
            // stagger unchanged.
            if (w.is(h -> h.is(ItemTags.SWORDS))) { attackPoise = MeleeStats.SWORD_POISE; ticks = MeleeStats.SWORD_STAGGER_TICKS; }
            else if (w.is(h -> h.is(ItemTags.AXES))) { attackPoise = MeleeStats.AXE_POISE; ticks = MeleeStats.AXE_STAGGER_TICKS; }
            else return;
            // A hit that does not break this entity's poise adds no stagger.
            if (!Poise.breaks(attackPoise, (LivingEntity) (Object) this)) return;
            // A new stagger replaces the current one only if it is longer. With 10 ticks left, an
            // 8-tick hit leaves 10 and a 15-tick hit sets 15. The goal reset happens only when the
            // value rises.
            if (ticks > velvizo$staggerTicks) {
                velvizo$staggerTicks = ticks;
                // Only Mob instances have melee goals; other living entities just get the counter.
                if ((Object) this instanceof Mob m) {
                    SoulsMeleeGoal.resetAttack(m);
                }
            }
        }
    }

    /** Fast tier takes less fall damage. */
    @ModifyVariable(method = "causeFallDamage", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double velvizo$fastFall(double fallDistance) {
        // The distance is scaled before vanilla computes damage, so a 10-block fall counts as 6.
        // All other entities keep the full distance.
        if ((Object) this instanceof Player p
                && EquipLoad.tier(p) == EquipLoad.Tier.FAST) fallDistance *= 0.6;
        return fallDistance;
    }

    /** Plays the player's landing sound for the fall distance. */
    @Inject(method = "causeFallDamage", at = @At("HEAD"))
    private void velvizo$fallLanding(double fallDistance, float multiplier, DamageSource source,
                                       CallbackInfoReturnable<Boolean> cir) {
        // Runs on the server only, and PlayerSounds chooses the landing sound from the distance it
        // receives.
        if ((Object) this instanceof Player p && p.level() instanceof ServerLevel sl) {
            PlayerSounds.landing(sl, p, fallDistance);
        }
    }

    /**
     * Melee-flagged hits replace the vanilla impulse with a flat horizontal push, reduced when
     * the attack's poise doesn't beat the target's poise defense.
     */
    @Inject(method = "knockback", at = @At("TAIL"))
    private void velvizo$flatKnockback(double strength, double x, double z, CallbackInfo ci) {
        // inMelee is a static flag, so this acts only while melee code has it set; all other
        // knockback stays vanilla.
        if (!MeleeCombat.inMelee) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        Vec3 dm = self.getDeltaMovement();
        // Negative y (falling) is kept and positive y becomes 0: 0.4 becomes 0, while -0.3 stays
        // -0.3.
        double yNoPop = Math.min(dm.y, 0.0); // keep fall speed, drop any lift
        double ax = -x, az = -z; // push away from (x,z), as vanilla does
        double len = Math.sqrt(ax * ax + az * az);
        // A zero-length direction cannot be normalized, so only the lift is removed and horizontal
        // motion is kept.
        if (len < 1.0E-6) {
            self.setDeltaMovement(dm.x, yNoPop, dm.z);
        } else {
            double kb = MeleeCombat.pendingKnockback;
            // Equal poise counts as resisted.
            if (MeleeCombat.pendingPoise <= Poise.defense(self)) kb *= Poise.RESISTED_KNOCKBACK_SCALE; // poise held: shorter push
            // Horizontal velocity is replaced, not added to. For example, x=-3 and z=4 give a
            // direction of (3,-4)/5, and kb 0.5 yields (0.3, -0.4).
            self.setDeltaMovement(ax / len * kb, yNoPop, az / len * kb);
        }
        // hurtMarked makes the server resend this entity's velocity to clients.
        self.hurtMarked = true;
    }

    /** Hits never lift players off the ground — drop any upward knockback for players. */
    @Inject(method = "knockback", at = @At("TAIL"))
    private void velvizo$flatPlayerKnockback(double strength, double x, double z, CallbackInfo ci) {
        // Both knockback hooks run at TAIL. For a player in melee, the earlier one already made y
        // at most 0, so this one changes nothing.
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide() || !(self instanceof Player)) return;
        Vec3 dm = self.getDeltaMovement();
        // Only upward velocity is clipped, and the velocity is resent only when it actually
        // changed.
        if (dm.y > 0.0) {
            self.setDeltaMovement(dm.x, 0.0, dm.z);
            self.hurtMarked = true;
        }
    }

    /** Plays the critical sound where an entity dies. */
    @Inject(method = "die", at = @At("TAIL"))
    private void velvizo$deathBlow(DamageSource source, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        // Plays for every living entity that dies, players included. A null player argument sends
        // it to all nearby listeners, at 0.9 times the mod's volume setting.
        self.level().playSound(null, self.blockPosition(),
                VelviZoSounds.CRITICAL,
                SoundSource.PLAYERS,
                0.9f * MsAudio.volume(), 1.0f);
    }

    /** Blocking player hears the shield sound and the client is told how much was blocked. */
    @Inject(method = "applyItemBlocking", at = @At("RETURN"))
    private void velvizo$blockStamina(ServerLevel level, DamageSource source, float amount,
                                        CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof ServerPlayer sp) {
            // The return value is the damage the blocking item absorbed; amounts of 0.05 or less
            // are ignored.
            float blocked = cir.getReturnValueF();
            if (blocked > 0.05f) {
                level.playSound(null, sp.blockPosition(),
                        VelviZoSounds.SHIELD_BLOCK,
                        SoundSource.PLAYERS,
                        0.7f * MsAudio.volume(), 1.0f);
                // The blocked amount goes only to this player's client, with the payload's second
                // field set to false.
                ServerPlayNetworking.send(sp,
                        new BlockStaminaPayload(blocked, false));
            }
        }
    }
}
