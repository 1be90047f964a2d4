package com.velvizo.mixin;

import com.velvizo.combat.FoodBuffs;
import com.velvizo.combat.LightningBuff;
import com.velvizo.combat.MeleeCombat;
import com.velvizo.combat.MeleeStats;
import com.velvizo.combat.WeaponStats;
import com.velvizo.entity.BlackWitherSkeleton;
import com.velvizo.item.VelviZoItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pins melee damage to the weapon's rating instead of vanilla attack damage, and tracks sword and
 * axe swings on the server.
 */
@Mixin(Player.class)
public abstract class PlayerAttackMixin {

    /** Entity targeted by the in-flight attack, read by {@link #velvizo$fixedMeleeDamage} (which
     *  runs between HEAD and RETURN of the attack). */
    @Unique
    private Entity velvizo$attackTarget;

    /** Records the target, clears a non-player target's invulnerability frames and starts server-side
     *  melee tracking for swords and axes. */
    @Inject(method = "attack", at = @At("HEAD"))
    private void velvizo$beginMelee(Entity target, CallbackInfo ci) {
        // Stored for the damage hook below, which has no other way to see the target.
        velvizo$attackTarget = target;
        if (target instanceof LivingEntity le && !(le instanceof Player)) {
            // Runs on both sides, so every swing can land even during invulnerability frames;
            // players keep theirs.
            le.invulnerableTime = 0;
        }
        Player self = (Player) (Object) this;
        // Melee tracking is server-only; endMelee checks the same side so begin and end stay
        // paired.
        if (self.level().isClientSide()) return;
        ItemStack stack = self.getMainHandItem();
        if (stack.isEmpty()) return;
        if (stack.is(h -> h.is(ItemTags.SWORDS))) {
            // Swords and axes pass different values; other items start no tracking.
            MeleeCombat.beginMelee(MeleeStats.SWORD_KNOCKBACK, MeleeStats.SWORD_POISE);
        } else if (stack.is(h -> h.is(ItemTags.AXES))) {
            MeleeCombat.beginMelee(MeleeStats.AXE_KNOCKBACK, MeleeStats.AXE_POISE);
        }
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void velvizo$endMelee(CallbackInfo ci) {
        // Cleared so a later call cannot read a stale target.
        velvizo$attackTarget = null;
        if (((Player) (Object) this).level().isClientSide()) return;
        MeleeCombat.endMelee();
    }

    /** Whether a target is in the Wither-blade-vulnerable set: piglins, hoglins, wither
     *  skeletons, blazes, ghasts, magma cubes, striders, the wither, the dragon, plus our
     *  {@code BlackWitherSkeleton}. Used for the +20% damage bonus. */
    @Unique
    private static boolean velvizo$weakToBlade(LivingEntity e) {
        EntityType<?> t = e.getType();
        return t == EntityType.PIGLIN || t == EntityType.PIGLIN_BRUTE
                || t == EntityType.ZOMBIFIED_PIGLIN || t == EntityType.HOGLIN
                || t == EntityType.ZOGLIN || t == EntityType.WITHER_SKELETON
                || t == EntityType.BLAZE || t == EntityType.GHAST
                || t == EntityType.MAGMA_CUBE || t == EntityType.STRIDER
                || t == EntityType.WITHER || t == EntityType.ENDER_DRAGON
                || e instanceof BlackWitherSkeleton;
    }

    /**
     * Index 1 is the float damage argument of hurtOrSimulate.
     */
    @ModifyArg(method = "attack", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;hurtOrSimulate(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), index = 1)
    private float velvizo$fixedMeleeDamage(float original) {
        Player self = (Player) (Object) this;
        ItemStack stack = self.getMainHandItem();
        // Non-melee items keep vanilla damage.
        if (!WeaponStats.isMeleeWeapon(stack)) return original;
        // Lightning buff: crackle on every swing (server-side only).
        if (LightningBuff.isActive(self) && !self.level().isClientSide()) {
            self.level().playSound(null, self.blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_IMPACT,
                    SoundSource.PLAYERS, 0.5f, 1.5f);
        }
        // Weapon attack rating plus the lightning bonus, scaled by the food-buff multiplier.
        float value = (WeaponStats.attackRating(stack, self)
                + LightningBuff.bonusAr(self))
                * FoodBuffs.damageMultiplier(self);
        // +20% damage on Wither-blade hits against blade-vulnerable enemies.
        if (VelviZoItems.isWitherBlade(stack)
                && velvizo$attackTarget instanceof LivingEntity le
                && velvizo$weakToBlade(le)) {
            // 18 becomes 21.6 against a vulnerable target.
            value *= 1.2f;
        }
        return value;
    }
}
