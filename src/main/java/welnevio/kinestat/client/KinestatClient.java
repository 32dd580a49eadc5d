/*
 * Client entry point: it starts the controls, command, replay folder, replayer, HUD and forced
 * inputs, then resets replay state whenever the client level changes. It also holds the allow
 * flag, which the server's payload sets and a disconnect clears, and which the controls check
 * before replaying or using savestates.
 */
package welnevio.kinestat.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import welnevio.kinestat.client.file.KinestatCommand;
import welnevio.kinestat.client.file.ReplayFileSystem;
import welnevio.kinestat.client.hud.KinestatHud;
import welnevio.kinestat.client.replay.ForcedInputs;
import welnevio.kinestat.client.replay.KinestatReplay;
import welnevio.kinestat.client.replay.Replayer;
import welnevio.kinestat.client.savestate.Savestate;
import welnevio.kinestat.packet.ClientboundAllowKinestatPayload;

public class KinestatClient implements ClientModInitializer {

    /**
     * False until the server sends an allow payload, so on a server that never sends one kinestat
     * stays disabled.
     */
    private static boolean allow = false;

    public static boolean isAllowed() {
        return allow;
    }

    /**
     * Null when the client has no player, such as outside a world.
     */
    public static LocalPlayer getPlayer() {
        return Minecraft.getInstance().player;
    }

    @Override
    public void onInitializeClient() {
        KinestatControls.init();
        KinestatCommand.init();
        ReplayFileSystem.init();
        Replayer.init();
        KinestatHud.init();
        ForcedInputs.init();

        // reset stuff when player leaves / stops being in level
        ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.register((client, level) -> {
            // A new replay replaces any loaded or recorded one, and the savestate stack is emptied
            // before the state drops to INACTIVE.
            Replayer.replay = new KinestatReplay();
            Replayer.updateLastRot();
            Savestate.clearStack();

            Replayer.setState(Replayer.ReplayerState.INACTIVE);
        });

        // the server tells us whether kinestat is allowed on join, so forget it on leaving
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            KinestatClient.allow = false;
        });
        ClientPlayNetworking.registerGlobalReceiver(ClientboundAllowKinestatPayload.TYPE, (payload, context) -> {
            KinestatClient.allow = payload.allow();
        });
    }
}
