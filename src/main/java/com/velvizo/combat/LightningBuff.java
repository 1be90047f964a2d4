package com.velvizo.combat;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Temporary lightning buff: counts down in ticks while the player has bonus
 * Attack Rating. Stored as a synced attachment so the HUD can display the
 * remaining time.
 */
public final class LightningBuff {

    private LightningBuff() {}

    /** Flat Attack Rating added while the buff is active. */
    public static final float BONUS_AR = 3.0f;
    /** Buff duration in ticks (20 TPS) — 60 s. */
    public static final int DURATION = 20 * 60;

    /**
     * Persisted under velvizo:lightning_ticks and synced only to the owning player, so the HUD
     * reads the same countdown the server ticks.
     */
    public static final AttachmentType<Integer> TICKS = AttachmentRegistry.<Integer>builder()
            .initializer(() -> 0)
            .persistent(Codec.INT)
            .syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "lightning_ticks"));

    /** Init hook — registration side-effect runs on class load. */
    public static void init() {}

    public static int ticks(Player player) {
        return player.getAttachedOrElse(TICKS, 0);
    }

    public static boolean isActive(Player player) { return ticks(player) > 0; }

    /**
     * Overwrites rather than adds, and clamps negatives to 0.
     */
    public static void set(Player player, int ticks) {
        player.setAttached(TICKS, Math.max(0, ticks));
    }

    /** Bonus AR as a weapon-base modifier. */
    public static float bonusAr(Player player) {
        // The bonus is flat and does not fade as the countdown runs out.
        return isActive(player) ? BONUS_AR : 0f;
    }

    /** Display-scale bonus AR, in the units the stats screen shows. */
    public static int bonusDisplay() { return Math.round(150f); }

    /** Server tick for `player`: count the buff down. */
    public static void tick(ServerPlayer player) {
        // Stops at 0, which ends the buff because isActive tests for a value above 0.
        int t = ticks(player);
        if (t > 0) set(player, t - 1);
    }
}
