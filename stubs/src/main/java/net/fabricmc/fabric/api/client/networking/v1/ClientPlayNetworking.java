// Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers and sending.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {}

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.clientboundPlay().registerReceiver(type, (payload, player) -> handler.receive((T) payload, new Context(Minecraft.getInstance())));
    }

    // A server without the mod drops the mod's payloads.
    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // Without a connection this stub drops the payload; Fabric API's send throws
        // IllegalStateException when not in game.
        if (!client.vanillaServer && client.connection != null) PayloadTypeRegistry.serverboundPlay().send(payload, client.connection.player);
    }
}
