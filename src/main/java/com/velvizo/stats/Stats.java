package com.velvizo.stats;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Holds the {@link AttachmentType}s for player stats. The stats persist, survive death and are
 * synced to the player they belong to.
 */
public final class Stats {

    private Stats() {
    }

    public static final AttachmentType<PlayerStats> STATS = AttachmentRegistry.<PlayerStats>builder()
            .initializer(() -> PlayerStats.DEFAULT)
            .persistent(PlayerStats.CODEC)
            .copyOnDeath()
            .syncWith(PlayerStats.STREAM_CODEC, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "player_stats"));

    /** Short per-player stagger timer, in ticks; synced to that player. */
    public static final AttachmentType<Integer> STAGGER = AttachmentRegistry.<Integer>builder()
            .initializer(() -> 0)
            .syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "player_stagger"));

    /** Forces class loading so the attachments get registered. */
    public static void init() {
    }

    public static PlayerStats get(Player player) {
        return player.getAttachedOrCreate(STATS);
    }

    /** Read-only access that never instantiates. Returns {@link PlayerStats#DEFAULT} if unset. */
    public static PlayerStats getOrDefault(Player player) {
        return player.getAttachedOrElse(STATS, PlayerStats.DEFAULT);
    }

    public static void set(Player player, PlayerStats stats) {
        player.setAttached(STATS, stats);
    }

    /** Add (or, signed, subtract) souls; the total never drops below zero. */
    public static void awardSouls(Player player, long amount) {
        PlayerStats current = get(player);
        long total = Math.max(0, current.souls() + amount);
        set(player, current.withSouls(total));
    }

    public static int getStagger(Player player) {
        return player.getAttachedOrElse(STAGGER, 0);
    }

    public static void setStagger(Player player, int ticks) {
        player.setAttached(STAGGER, ticks);
    }
}
