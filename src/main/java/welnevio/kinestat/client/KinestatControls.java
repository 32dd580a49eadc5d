/*
 * Registers five keypad key mappings and polls them at the end of each client tick. Record toggles
 * between RECORDING and INACTIVE, replay toggles between REPLAYING and INACTIVE, and the three
 * savestate keys set, load and remove entries through Savestate. Every key except record needs
 * KinestatClient.isAllowed(), and each outcome is shown to the player as an overlay message.
 */
package welnevio.kinestat.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import welnevio.kinestat.client.replay.Replayer;
import welnevio.kinestat.client.savestate.Savestate;

import org.lwjgl.glfw.GLFW;

@SuppressWarnings("DataFlowIssue")
public class KinestatControls {
    private static String translationKey(String end) {
        return "key.kinestat." + end;
    }

    /**
     * Both helpers do nothing without a player, since the message is sent through the player.
     */
    private static void feedback(String message, Minecraft client) {
        if (client.player == null) {return;}
        client.player.sendOverlayMessage(Component.literal(message));
    }
    private static void feedbackError(String message, Minecraft client) {
        if (client.player == null) {return;}
        client.player.sendOverlayMessage(Component.literal(message).withStyle(ChatFormatting.RED));
    }

    public static void init() {
        // One category groups all five mappings in the controls screen, and their names use
        // translation keys under key.kinestat.
        KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("kinestat", "kinestat"));

        // Defaults are keypad 4 and 5 for record and replay, and keypad 1 to 3 for the savestate
        // keys; players can rebind them.
        KeyMapping recordKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                translationKey("record"),
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_KP_4,
                CATEGORY
                ));
        KeyMapping replayKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                translationKey("replay"),
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_KP_5,
                CATEGORY
                ));

        KeyMapping setSavestateKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                translationKey("set_savestate"),
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_KP_1,
                CATEGORY
                ));
        KeyMapping loadSavestateKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                translationKey("load_savestate"),
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_KP_2,
                CATEGORY
                ));
        KeyMapping removeSavestateKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                translationKey("remove_savestate"),
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_KP_3,
                CATEGORY
                ));


        // Each while loop drains every press queued since the last tick, so two presses of record
        // in one tick switch RECORDING on and then off again.
        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            while (recordKey.consumeClick()) {
                // Clicks without a player are still consumed, so they don't fire later once a
                // world is joined.
                if (client.player == null) {continue;}
                // Recording is not gated by the allow flag, and any state other than RECORDING,
                // including REPLAYING, switches to RECORDING.
                if (Replayer.getState() != Replayer.ReplayerState.RECORDING) {
                    Replayer.setState(Replayer.ReplayerState.RECORDING);
                    feedback("Now recording!", client);
                    continue;
                }
                Replayer.setState(Replayer.ReplayerState.INACTIVE);
                feedback("No longer recording!", client);
            }

            while (replayKey.consumeClick()) {
                if (client.player == null) {continue;}
                if (KinestatClient.isAllowed()) {
                    // Likewise any state other than REPLAYING, such as RECORDING, is replaced by
                    // REPLAYING.
                    if (Replayer.getState() != Replayer.ReplayerState.REPLAYING) {
                        Replayer.setState(Replayer.ReplayerState.REPLAYING);
                        feedback("Now replaying!", client);
                        continue;
                    }
                    Replayer.setState(Replayer.ReplayerState.INACTIVE);
                    feedback("No longer replaying!", client);
                    continue;
                }
                // Without permission the press still consumes the click and only shows a red
                // error.
                feedbackError("Replaying is not allowed on this server!", client);
            }

            while (setSavestateKey.consumeClick()) {
                if (client.player == null) {continue;}
                if (KinestatClient.isAllowed()) {
                    Savestate.saveToStack();
                    feedback("Set savestate!", client);
                    continue;
                }
                feedbackError("Savestates are not allowed on this server!", client);
            }
            while (loadSavestateKey.consumeClick()) {
                if (client.player == null) {continue;}
                if (KinestatClient.isAllowed()) {

                    // loadFromStack returns false when there is nothing to load, which picks the
                    // error message.
                    if (Savestate.loadFromStack()) {
                        feedback("Loaded savestate!", client);
                        continue;
                    }
                    feedbackError("No savestate to load!", client);
                    continue;
                }
                feedbackError("Savestates are not allowed on this server!", client);
            }
            while (removeSavestateKey.consumeClick()) {
                if (client.player == null) {continue;}
                if (KinestatClient.isAllowed()) {
                    // popFromStack reports the same way, returning false when there is no entry to
                    // remove.
                    if (Savestate.popFromStack()) {
                        feedback("Removed savestate!", client);
                        continue;
                    }
                    feedbackError("No savestate to remove!", client);
                    continue;
                }
                feedbackError("Savestates are not allowed on this server!", client);
            }
        });
    }
}
