/*
 * Defines a play-phase message sent from client to server under the kinestat:load_snapshot
 * identifier, carrying two vectors: a position and a motion. The codec writes both with the
 * vanilla Vec3 stream codec in a fixed order and reads them back in that order. type() returns the
 * shared TYPE, and init registers the pairing for the serverbound play phase.
 */
package welnevio.kinestat.packet;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NullMarked;

public record ServerboundLoadSnapshotPayload(Vec3 position, Vec3 motion) implements CustomPacketPayload {

    public static final Identifier LOAD_SNAPSHOT_PAYLOAD_ID = Identifier.fromNamespaceAndPath("kinestat", "load_snapshot");
    public static final Type<ServerboundLoadSnapshotPayload> TYPE = new Type<>(LOAD_SNAPSHOT_PAYLOAD_ID);
    /**
     * Field order on the wire is position first, then motion, and decode must read in that same
     * order or the two vectors would swap.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundLoadSnapshotPayload> CODEC = new StreamCodec<>() {
        @Override
        @NullMarked
        public void encode(RegistryFriendlyByteBuf output, ServerboundLoadSnapshotPayload value) {
           Vec3.STREAM_CODEC.encode(output, value.position);
           Vec3.STREAM_CODEC.encode(output, value.motion);
        }

        @Override
        @NullMarked
        public ServerboundLoadSnapshotPayload decode(RegistryFriendlyByteBuf input) {
            // Java evaluates constructor arguments left to right, so the first Vec3 read from the
            // buffer becomes position and the second becomes motion, matching encode.
            return new ServerboundLoadSnapshotPayload(
                    Vec3.STREAM_CODEC.decode(input),
                    Vec3.STREAM_CODEC.decode(input)
            );
        }
    };

    @Override
    @NullMarked
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Registration must happen before the server can decode incoming instances, because an
     * unregistered payload type has no codec to read its bytes.
     */
    public static void init() {
        PayloadTypeRegistry.serverboundPlay().register(TYPE, CODEC);
    }

}
