/*
 * Server side of the mod: it registers both payload types, tells every joining player that
 * kinestat is allowed, and applies snapshot packets from clients to the sending player's position
 * and motion. After a snapshot is applied the player is liberated, so the next isLiberated check
 * for them returns true once.
 */
package welnevio.kinestat;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

import welnevio.kinestat.packet.ClientboundAllowKinestatPayload;
import welnevio.kinestat.packet.ServerboundLoadSnapshotPayload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Kinestat implements ModInitializer {
    public static final String MOD_ID = "kinestat";

    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ClientboundAllowKinestatPayload.init();
        ServerboundLoadSnapshotPayload.init();

        ServerPlayerEvents.JOIN.register((ServerPlayer player)-> {
            ServerPlayNetworking.send(player, new ClientboundAllowKinestatPayload(true));
        });

        ServerPlayNetworking.registerGlobalReceiver(ServerboundLoadSnapshotPayload.TYPE, (payload, context) -> {
            context.player().setPos(payload.position());
            context.player().setDeltaMovement(payload.motion());
            // Runs after the new position is set, so the old position and rotation are copied from
            // the values just applied.
            context.player().setOldPosAndRot();
            context.player().setKnownMovement(payload.motion());
            // Liberated last, once the player's state matches the snapshot.
            MovementLiberation.liberate(context.player());
        });
    }
}
