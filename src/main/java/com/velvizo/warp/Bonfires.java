/*
 * Keeps each player's list of discovered bonfires as a Fabric attachment that is saved with the
 * player, copied over on death and synced only to that player. remember adds an entry at most once
 * per dimension and campfire position, storing a readable biome name from prettify, and get reads
 * the list without creating it.
 */
package com.velvizo.warp;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player record of the bonfires the player has lit. The list persists across death/respawn and
 * syncs to its owner.
 */
public final class Bonfires {

    private Bonfires() {
    }

    /**
     * remember never edits the attached list in place; it always hands setAttached a new list.
     */
    public static final AttachmentType<List<BonfireEntry>> BONFIRES = AttachmentRegistry.<List<BonfireEntry>>builder()
            .initializer(ArrayList::new)
            .persistent(BonfireEntry.CODEC.listOf())
            .copyOnDeath()
            .syncWith(BonfireEntry.LIST_STREAM_CODEC, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "bonfires"));

    /** Forces class loading so the attachment gets registered. */
    public static void init() {
    }

    public static List<BonfireEntry> get(Player player) {
        // With nothing attached this returns an immutable empty list, so callers must not add to
        // the result.
        return player.getAttachedOrElse(BONFIRES, List.of());
    }

    /** Discover a bonfire: idempotent per (dimension, campfire position). */
    public static void remember(ServerPlayer player, BlockPos campfire, BlockPos rest) {
        String dim = player.level().dimension().identifier().toString();
        long campfireKey = campfire.asLong();
        List<BonfireEntry> known = get(player);
        for (BonfireEntry e : known) {
            // Both dimension id and packed position must match, because the same coordinates can
            // exist in different dimensions.
            if (e.dimension().equals(dim) && e.campfire() == campfireKey) {
                return;
            }
        }
        String biome = biomeName(player.level(), campfire);
        // The copy leaves the currently attached list untouched.
        List<BonfireEntry> updated = new ArrayList<>(known);
        updated.add(new BonfireEntry(dim, campfireKey, rest.asLong(), biome));
        player.setAttached(BONFIRES, updated);
    }

    /** The biome at {@code pos}, formatted for display (e.g. "dark_forest" → "Dark Forest"). */
    private static String biomeName(ServerLevel level, BlockPos pos) {
        // A biome holder without a registry key yields an empty Optional, which is shown as
        // Unknown.
        return level.getBiome(pos).unwrapKey()
                .map(key -> prettify(key.identifier().getPath()))
                .orElse("Unknown");
    }

    /** "old_growth_pine_taiga" → "Old Growth Pine Taiga". */
    public static String prettify(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("_")) {
            if (part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        // A path made only of underscores, such as "__", leaves no parts, so the raw path is
        // returned instead of an empty string.
        return sb.length() == 0 ? path : sb.toString();
    }
}
