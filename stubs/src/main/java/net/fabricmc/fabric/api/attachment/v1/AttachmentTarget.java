/* Stand-in for Fabric API's AttachmentTarget: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.attachment.v1;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Attachment values live in Storage, keyed by target, so implementors need no fields. */
public interface AttachmentTarget {
    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = Storage.values(this).get(type);
        return value != null ? value : defaultValue;
    }
    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = Storage.values(this).get(type);
        if (value != null) return value;
        if (type.initializer() == null) throw new IllegalArgumentException("No initializer for attachment " + type.identifier());
        setAttached(type, value = type.initializer().get());
        return value;
    }
    // a null value removes the attachment; returns the previous value
    default <A> A setAttached(AttachmentType<A> type, A value) {
        A previous = value == null ? Storage.values(this).remove(type) : Storage.values(this).put(type, value);
        Storage.sync(this, type, value);
        return previous;
    }
    final class Storage {
        /**
         * Values live in a weak side map keyed by target, not on the object itself as in real
         * Fabric, and they lapse once the target is collected.
         */
        private static final Map<AttachmentTarget, TypedMap> VALUES = Collections.synchronizedMap(new WeakHashMap<>());
        private static TypedMap values(AttachmentTarget target) {
            return VALUES.computeIfAbsent(target, t -> new TypedMap());
        }
        // a synced attachment of a server player is copied, through its sync codec, onto the client's local player
        private static <A> void sync(AttachmentTarget target, AttachmentType<A> type, A value) {
            // Only a ServerPlayer target syncs, and only onto this one local player, by encoding
            // and decoding in memory at once; real Fabric sends packets and also syncs other kinds
            // of target.
            LocalPlayer client = Minecraft.getInstance().player;
            if (type.syncCodec() == null || client == null || !(target instanceof ServerPlayer player)
                    || !type.syncPredicate().test(target, player)) return;
            A received = null;
            if (value != null) {
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
                type.syncCodec().encode(buf, value);
                received = type.syncCodec().decode(buf);
            }
            client.setAttached(type, received);
        }
        @SuppressWarnings("unchecked")
        private static final class TypedMap {
            private final Map<AttachmentType<?>, Object> map = new HashMap<>();
            synchronized <A> A get(AttachmentType<A> type) {
                return (A) map.get(type);
            }
            synchronized <A> A put(AttachmentType<A> type, A value) {
                return (A) map.put(type, value);
            }
            synchronized <A> A remove(AttachmentType<A> type) {
                return (A) map.remove(type);
            }
        }
    }
}
