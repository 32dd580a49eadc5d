/*
 * Holds the input a replay step imposes on the player. ReplayNode.force writes these values, and
 * the keyboard mixin reads them. A handler at each end of client tick adds the stored rotation
 * change to the player's pitch and yaw while replaying.
 */
package welnevio.kinestat.client.replay;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.world.phys.Vec2;

import welnevio.kinestat.client.KinestatClient;

public class ForcedInputs {
    /**
     * A per-tick change, with x for pitch and y for yaw, not an absolute angle.
     */
    public static Vec2 rotation;
    public static boolean forward;
    public static boolean right;
    public static boolean left;
    public static boolean backward;
    public static boolean jump;
    public static boolean sprint;
    public static boolean sneak;

    public static boolean areInputsForced() {
        return Replayer.getState() == Replayer.ReplayerState.REPLAYING;
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            var player = KinestatClient.getPlayer();
            // Skipped while paused so a paused game does not keep adding the same change.
            if (!areInputsForced() || player == null || client.isPaused()) return;
            player.setXRot(player.getXRot() + rotation.x);
            player.setYRot(player.getYRot() + rotation.y);
        });
    }
}
