package com.velvizo.mixin;

import com.velvizo.stats.PlayerStats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows an "HP / max" name tag on hostile mobs that were hit in the last 5 seconds.
 *
 * We keep our own last-hit timestamps in a map (hurtTime only lasts a few ticks) and
 * show the tag for 100 ticks after the most recent hit.
 */
@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {

    /**
     * Maps entity id to the game time of the last hit. The map is static, so one map serves every
     * renderer instance.
     */
    private static final Map<Integer, Long> VELVIZO$LAST_HIT = new HashMap<>();

    private static final long SHOW_TICKS = 100; // 5 seconds, in game ticks

    private static long velvizo$lastSweep = 0L;

    @Inject(
        method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
        at = @At("TAIL")
    )
    private void velvizo$healthNameTag(LivingEntity entity,
                                         LivingEntityRenderState state,
                                         float partialTick, CallbackInfo ci) {
        if (!(entity instanceof Enemy)) return;        // hostile mobs only, not villagers/tamed pets
        if (state.nameTag != null) return;             // never clobber a real name tag
        Minecraft mc = Minecraft.getInstance();
        // Only mobs within 32 blocks are tagged. Comparing squared distances avoids a square root.
        if (mc.player == null || entity.distanceToSqr(mc.player) > 32 * 32) return;

        long now = entity.level().getGameTime();
        // Bounded memory even for mobs that are hit once and never again.
        velvizo$sweep(now);

        int id = entity.getId();
        // The stamp is refreshed on every frame while hurtTime is positive, so age counts from the
        // last such frame.
        if (entity.hurtTime > 0) VELVIZO$LAST_HIT.put(id, now);
        Long stamp = VELVIZO$LAST_HIT.get(id);

        // Show the tag if the last hit was within SHOW_TICKS (100 ticks = 5 sec).
        long age = stamp == null ? Long.MAX_VALUE : now - stamp;
        // A negative age means game time went backwards, and the stale stamp is ignored.
        if (age < 0 || age > SHOW_TICKS) return; // no recent hit — skip

        // Health is shown multiplied by 50, so 20 HP reads "1000". Current health is clamped at 0.
        int cur = Math.max(0, Math.round(entity.getHealth() * PlayerStats.HP_DISPLAY_SCALE));
        int max = Math.round(entity.getMaxHealth() * PlayerStats.HP_DISPLAY_SCALE);

        state.nameTag = Component.literal(cur + " / " + max);
        // float over the head — y = the mob's height above its feet, +0.5 block above that
        state.nameTagAttachment = new Vec3(
                0.0, entity.getBbHeight() + 0.5, 0.0);
    }

    private static void velvizo$sweep(long now) {
        // Sweeps at most once every 100 ticks. If the clock jumps backwards, a sweep runs
        // immediately.
        if (now >= velvizo$lastSweep && now - velvizo$lastSweep < SHOW_TICKS) return;
        velvizo$lastSweep = now;
        VELVIZO$LAST_HIT.values().removeIf(stamp -> {
            long age = now - stamp;
            return age < 0 || age > SHOW_TICKS; // negative age: game time went backwards
        });
    }
}
