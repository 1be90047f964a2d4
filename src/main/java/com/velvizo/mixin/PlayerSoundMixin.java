package com.velvizo.mixin;

import com.velvizo.sound.CombatSounds;
import com.velvizo.sound.PlayerSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Suppresses vanilla Player hurt voices and plays the custom {@link PlayerSounds} pain/death sounds
 * plus the {@link CombatSounds} incoming-hit cue.
 */
@Mixin(Player.class)
public abstract class PlayerSoundMixin {

    /** Whether the pending/last hurtServer was fall damage (for the correct death voice). */
    @Unique private boolean velvizo$lastFall;

    @Inject(method = "hurtServer",
            at = @At("HEAD"))
    private void velvizo$captureFall(ServerLevel level, DamageSource source, float amount,
                                       CallbackInfoReturnable<Boolean> cir) {
        // Overwritten on every hurtServer call, fatal or not, so the death sound reflects the most
        // recent damage source.
        velvizo$lastFall = source.is(DamageTypes.FALL);
    }

    /** Never the vanilla hurt grunt (we play our own pain voice). Null → the hurt sound is never played. */
    @Inject(method = "getHurtSound", at = @At("HEAD"), cancellable = true)
    private void velvizo$noVanillaHurt(DamageSource source, CallbackInfoReturnable<SoundEvent> cir) {
        cir.setReturnValue(null);
    }

    /** Death voice = our custom death sound (fall vs other death), not the vanilla grunt. */
    @Inject(method = "getDeathSound", at = @At("HEAD"), cancellable = true)
    private void velvizo$deathSound(CallbackInfoReturnable<SoundEvent> cir) {
        // Relies on the HEAD hook of hurtServer having already run for the killing blow; otherwise
        // the flag holds the previous hit's source.
        cir.setReturnValue(PlayerSounds.death(velvizo$lastFall));
    }

    /** On a successful, non-lethal hit: incoming cue first, then the pain voice. */
    @Inject(method = "hurtServer",
            at = @At("RETURN"))
    private void velvizo$painVoice(ServerLevel level, DamageSource source, float amount,
                                     CallbackInfoReturnable<Boolean> cir) {
        Player p = (Player) (Object) this;
        // A false return means the damage was not applied. The death check keeps the pain voice
        // from overlapping the death sound.
        if (cir.getReturnValueZ() && !p.isDeadOrDying()) {
            // The incoming cue plays before the pain voice so the two stay in a fixed order.
            CombatSounds.playIncoming(level, p, source);
            PlayerSounds.painVoice(level, p, source, amount);
        }
    }

}
