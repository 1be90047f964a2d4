package com.velvizo.dev;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player dev mode toggle, toggled through /velvizo devmode.
 *
 * Persistence is a Fabric attachment: codec-persisted on the player entity and synced to
 * the owning client so the HUD can read it locally. Default false: dev mode is opt-in.
 */
public final class DevMode {
    private DevMode() {}

    /**
     * A new player starts with false. The value is saved with the player and synced only to that
     * player's own client (targetOnly), so other clients never receive it.
     */
    public static final AttachmentType<Boolean> ENABLED = AttachmentRegistry.<Boolean>builder()
            .initializer(() -> false)
            .persistent(Codec.BOOL)
            .syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.targetOnly())
            .buildAndRegister(Identifier.fromNamespaceAndPath("velvizo", "dev_mode"));

    /** Forces class loading, which registers the attachment. */
    public static void init() {}

    public static boolean isOn(Player player) {
        // A null player or an absent attachment both count as off.
        return player != null && player.getAttachedOrElse(ENABLED, false);
    }

    /** @return the new state */
    public static boolean toggle(Player player) {
        // Because isOn treats an absent attachment as false, the first toggle always turns dev
        // mode on.
        boolean next = !isOn(player);
        player.setAttached(ENABLED, next);
        return next;
    }
}
