/*
 * Stores a recorded run as the player's starting snapshot plus one ReplayNode per recorded tick,
 * in order. A codec over those two fields converts it to and from serialized form. Replayer
 * appends nodes while recording and reads them by index while replaying, and Savestate cuts the
 * list back when a save made during recording is reloaded.
 */
package welnevio.kinestat.client.replay;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import welnevio.kinestat.client.savestate.PlayerSnapshot;

public class KinestatReplay {
    private final ArrayList<ReplayNode> sequence = new ArrayList<>();
    /**
     * Default start is a zeroed snapshot: origin, no rotation, no motion, every flag false and
     * both triggers 0.
     */
    public PlayerSnapshot start = new PlayerSnapshot(Vec3.ZERO, Vec2.ZERO, Vec3.ZERO, false, false, false, false, 0, 0, false, false, false, false);

    public int getLength(){
        return sequence.size();
    }

    public ReplayNode getNode(int step) {
        return sequence.get(step);
    }

    /**
     * Keeps indices 0 through step, so the length becomes at most step + 1. For example, length 10
     * with step 4 leaves 5 nodes. A step of -1 empties the list, and a list already that short is
     * left as it is.
     */
    public void truncate(int step) {
        while (sequence.size() > step + 1) {
            sequence.removeLast();
        }
    }

    public void addNode(ReplayNode node) {
        sequence.add(node);
    }

    public void clearNodes() {
        sequence.clear();
    }

    /**
     * These private getters exist for the codec's forGetter calls.
     */
    private ArrayList<ReplayNode> getSequence() {
        return this.sequence;
    }

    private PlayerSnapshot getStart() {
        return this.start;
    }

    /**
     * Used by the codec to build a replay from decoded data; the nodes are added into this
     * object's own list.
     */
    private KinestatReplay(Collection<ReplayNode> sequence, PlayerSnapshot start) {
        this.sequence.addAll(sequence);
        this.start = start;
    }

    public KinestatReplay() {
    }

    private static final Codec<List<ReplayNode>> SEQUENCE_CODEC = ReplayNode.CODEC.listOf();

    public static final Codec<KinestatReplay> CODEC = RecordCodecBuilder.create(i -> i.group(
            SEQUENCE_CODEC.fieldOf("sequence").forGetter(KinestatReplay::getSequence),
            PlayerSnapshot.CODEC.fieldOf("start").forGetter(KinestatReplay::getStart)
    ).apply(i, KinestatReplay::new));

}
