/*
 * Runs a three-state machine, inactive, recording and replaying, on each end of client tick.
 * Recording appends one ReplayNode per unpaused tick to the shared replay, measuring rotation
 * against the previous tick. Replaying restores the start snapshot, then forces one node per tick
 * until the list runs out and goes inactive. Savestate sets justLoadedSavestate so the next
 * recording tick stores no node.
 */
package welnevio.kinestat.client.replay;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec2;

import welnevio.kinestat.client.KinestatClient;
import welnevio.kinestat.client.savestate.PlayerSnapshot;
import welnevio.kinestat.client.savestate.Savestate;

public class Replayer {
    /**
     * Must be set before setState moves to RECORDING or REPLAYING, since both dereference it.
     */
    public static KinestatReplay replay;

    public enum ReplayerState {INACTIVE, RECORDING, REPLAYING}

    private static ReplayerState state = ReplayerState.INACTIVE;
    /**
     * The player's (pitch, yaw) at the last recorded tick; each new node stores its difference
     * from this.
     */
    private static Vec2 lastRot;

    public static boolean justLoadedSavestate = false;

    public static void updateLastRot() {
        LocalPlayer player = KinestatClient.getPlayer();
        if (player == null) return;
        lastRot = player.getRotationVector();
    }

    /**
     * Index of the next node to force while replaying; -1 otherwise.
     */
    public static int step = -1;

    /**
     * Does nothing if the state is unchanged. Leaving RECORDING clears the savestate stack, whose
     * entries may hold recording lengths used for truncation. Entering RECORDING needs a non-null
     * player.
     */
    public static void setState(ReplayerState newState) {
        LocalPlayer player = KinestatClient.getPlayer();
        if (state == newState) return;
        if (state == ReplayerState.RECORDING) {
            Savestate.clearStack();
        }
        if (newState == ReplayerState.RECORDING) {
            replay.clearNodes();
            replay.start = new PlayerSnapshot(player);
            updateLastRot();
            Savestate.clearStack();
        } else if (newState == ReplayerState.REPLAYING) {
            // Every replay starts at node 0 from the saved start snapshot.
            replay.start.apply(KinestatClient.getPlayer());
            step = 0;
        }
        state = newState;
    }

    public static ReplayerState getState() {
        return state;
    }

    private static void tick(Minecraft client) {
        if (client.isPaused()) {
            return;
        }
        switch (state) {
            case RECORDING -> {
                // On the tick after a savestate load nothing is recorded; the flag is only
                // cleared.
                if (!justLoadedSavestate) {
                    replay.addNode(ReplayNode.record(lastRot));
                    updateLastRot();
                } else {
                    justLoadedSavestate = false;
                }
                step = -1;
            }
            case REPLAYING -> {
                // After the last node the state drops to INACTIVE. For example, with 3 nodes,
                // steps 0, 1 and 2 are forced over three ticks, and the fourth tick ends the
                // replay.
                if (step >= replay.getLength()) {
                    setState(ReplayerState.INACTIVE);
                    break;
                }
                replay.getNode(step).force();
                justLoadedSavestate = false;
                step++;
            }
            default -> {
                justLoadedSavestate = false;
                step = -1;
            }
        }
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(Replayer::tick);
    }
}
