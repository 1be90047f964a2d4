/* Stand-in for Fabric API's AttachmentSyncPredicate: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.server.level.ServerPlayer;

/** Which players receive a synced attachment of a target. */
@FunctionalInterface
public interface AttachmentSyncPredicate {
    boolean test(AttachmentTarget target, ServerPlayer player);
    static AttachmentSyncPredicate targetOnly() {
        return (target, player) -> target == player;
    }
}
