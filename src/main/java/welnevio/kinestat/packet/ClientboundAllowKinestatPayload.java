/*
 * Defines a single-flag play-phase message sent from server to client under the
 * kinestat:allow_kinestat identifier. The record holds the flag, the codec writes and reads it as
 * one boolean, and type() returns the shared TYPE so the networking layer can pick this codec.
 */
package welnevio.kinestat.packet;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;

public record ClientboundAllowKinestatPayload(boolean allow) implements CustomPacketPayload {

    public static final Identifier ALLOW_KINESTAT_PAYLOAD_ID = Identifier.fromNamespaceAndPath("kinestat", "allow_kinestat");
    /**
     * Binds the identifier to this record's payload type, and type() returns this same instance.
     */
    public static final Type<@NotNull ClientboundAllowKinestatPayload> TYPE = new Type<>(ALLOW_KINESTAT_PAYLOAD_ID);
    /**
     * Writes and reads exactly one boolean, so encode and decode stay symmetric as long as no
     * field is added to only one side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundAllowKinestatPayload> CODEC = new StreamCodec<>() {
        @Override
        public void encode(RegistryFriendlyByteBuf output, ClientboundAllowKinestatPayload value) {
            output.writeBoolean(value.allow);
        }

        @Override
        public @NotNull ClientboundAllowKinestatPayload decode(RegistryFriendlyByteBuf input) {
            return new ClientboundAllowKinestatPayload(input.readBoolean());
        }
    };

    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Must run before any instance is sent, since the registry needs the TYPE-to-CODEC pairing to
     * serialize the payload for the clientbound play phase.
     */
    public static void init() {
        PayloadTypeRegistry.clientboundPlay().register(TYPE, CODEC);
    }

}
