/*
 * Keeps a stack of player snapshots that can be pushed, reapplied from the top, dropped or
 * cleared. A savestate made while recording also stores the recording's length. Reloading it
 * truncates the recording at that point and flags Replayer to skip recording on the next tick.
 */
package welnevio.kinestat.client.savestate;

import java.util.ArrayList;

import net.minecraft.client.player.LocalPlayer;

import welnevio.kinestat.client.KinestatClient;
import welnevio.kinestat.client.replay.Replayer;

public class Savestate {
    private final PlayerSnapshot snapshot;

    // Replay length when saved during recording, -1 otherwise
    private int step = -1;

    /**
     * The replay length is stored only while recording; otherwise step stays -1 and loading leaves
     * the replay untouched.
     */
    private Savestate(LocalPlayer player) {
        this.snapshot = new PlayerSnapshot(player);
        if (Replayer.getState() == Replayer.ReplayerState.RECORDING) {
            this.step = Replayer.replay.getLength();
        }
    }

    public static void saveToStack() {
        STACK.add(new Savestate(KinestatClient.getPlayer()));
    }

    /**
     * Applies the top entry without removing it, so one state can be reloaded any number of times.
     * Returns false when the stack is empty.
     */
    public static boolean loadFromStack() {
        if (STACK.isEmpty()) {
            return false;
        }
        STACK.getLast().apply(KinestatClient.getPlayer());
        return true;
    }

    public static boolean popFromStack() {
        if (STACK.isEmpty()) {
            return false;
        }
        STACK.removeLast();
        return true;
    }

    public static void clearStack() {
        STACK.clear();
    }

    public void apply(LocalPlayer player) {
        this.snapshot.apply(player);
        // Resets lastRot after restoring, so the next node's rotation change is measured from the
        // restored rotation.
        Replayer.updateLastRot();
        Replayer.justLoadedSavestate = true;
        // For example, a state saved at length 5 and reloaded at length 12 calls truncate(5),
        // which leaves 6 nodes.
        if (this.step != -1) {
            Replayer.replay.truncate(this.step);
        }
    }

    private static final ArrayList<Savestate> STACK = new ArrayList<>();
}
