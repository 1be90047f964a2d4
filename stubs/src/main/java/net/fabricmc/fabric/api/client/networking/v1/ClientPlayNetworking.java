/* Stand-in for Fabric API's ClientPlayNetworking: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** Client side of the in-JVM connection to the integrated server. */
public class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
    // the server end of this client's connection, known once the server reports the join
    private static volatile ServerGamePacketListenerImpl connection;
    static {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> connection = handler);
    }
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }
    public static void send(CustomPacketPayload payload) {
        if (connection == null) throw new IllegalStateException("Cannot send " + payload.type().id() + ": not connected to a server");
        ServerPlayNetworking.receive(connection.player, PayloadTypeRegistry.serverboundPlay().transfer(payload));
    }
    // delivers a payload the server sent (the host has one client, so every player's payloads come here);
    // like the vanilla client, a payload nobody listens for is ignored
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler != null) handler.receive(payload, new Context(Minecraft.getInstance()));
    }
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
    public record Context(Minecraft client) {
    }
}
