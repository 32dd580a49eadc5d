/*
 * Represents one tick of recorded input: the rotation change since the previous tick plus seven
 * movement keys. record() captures it from the local player, and force() copies it into
 * ForcedInputs for playback. The codec maps each component to a serialized field of the same name.
 */
package welnevio.kinestat.client.replay;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec2;

import welnevio.kinestat.client.KinestatClient;

public record ReplayNode(Vec2 rotation, boolean forward, boolean right, boolean left, boolean backward, boolean jump,
                         boolean sprint, boolean sneak) {

    public static final Codec<ReplayNode> CODEC = RecordCodecBuilder.create(i -> i.group(
            Vec2.CODEC.fieldOf("rotation").forGetter(ReplayNode::rotation),
            Codec.BOOL.fieldOf("forward").forGetter(ReplayNode::forward),
            Codec.BOOL.fieldOf("right").forGetter(ReplayNode::right),
            Codec.BOOL.fieldOf("left").forGetter(ReplayNode::left),
            Codec.BOOL.fieldOf("backward").forGetter(ReplayNode::backward),
            Codec.BOOL.fieldOf("jump").forGetter(ReplayNode::jump),
            Codec.BOOL.fieldOf("sprint").forGetter(ReplayNode::sprint),
            Codec.BOOL.fieldOf("sneak").forGetter(ReplayNode::sneak)
    ).apply(i, ReplayNode::new));

    /**
     * Rotation is stored as a difference from lastRot, wrapped into [-180, 180), and replay adds
     * it back tick by tick. For example, yaw going from 170 to -175 gives wrapDegrees(-345) = 15,
     * a 15-degree turn. Both the player and lastRot must be non-null.
     */
    public static ReplayNode record(Vec2 lastRot) {
        LocalPlayer player = KinestatClient.getPlayer();
        return new ReplayNode(
                new Vec2(
                        Mth.wrapDegrees(player.getXRot() - lastRot.x),
                        Mth.wrapDegrees(player.getYRot() - lastRot.y)),
                player.input.keyPresses.forward(),
                player.input.keyPresses.right(),
                player.input.keyPresses.left(),
                player.input.keyPresses.backward(),
                player.input.keyPresses.jump(),
                player.input.keyPresses.sprint(),
                player.input.keyPresses.shift()
        );
    }

    /**
     * Overwrites every ForcedInputs field, so the mixins and the rotation handler only ever see
     * the most recently forced node.
     */
    public void force() {
        ForcedInputs.rotation = this.rotation;
        ForcedInputs.forward = this.forward;
        ForcedInputs.right = this.right;
        ForcedInputs.left = this.left;
        ForcedInputs.backward = this.backward;
        ForcedInputs.jump = this.jump;
        ForcedInputs.sprint = this.sprint;
        ForcedInputs.sneak = this.sneak;
    }
}
