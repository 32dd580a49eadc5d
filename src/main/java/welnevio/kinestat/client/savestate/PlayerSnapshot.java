/*
 * Captures the local player's movement state and restores it later. That state covers position,
 * rotation, velocity, ground and collision flags, sprinting, flight, gliding and the sprint and
 * jump trigger timers. A snapshot serves as a replay's start point and as the content of each
 * savestate, and the codec lets it be saved with a replay. Restoring also sends the position and
 * motion to the server as a ServerboundLoadSnapshotPayload.
 */
package welnevio.kinestat.client.savestate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import welnevio.kinestat.packet.ServerboundLoadSnapshotPayload;

public record PlayerSnapshot(Vec3 position, Vec2 rotation, Vec3 motion, boolean onGround, boolean sprinting,
                             boolean flying, boolean gliding, int sprintTrigger,
                             int jumpTrigger, boolean horizontalCollision, boolean verticalCollision,
                             boolean minorHorizontalCollision, boolean verticalCollisionBelow) {

    /**
     * Reads position and rotation at partial tick 1, which gives the current tick's values rather
     * than interpolated ones. Rotation is kept as (pitch, yaw).
     */
    public PlayerSnapshot(LocalPlayer player) {
        this(
                player.getPosition(1),
                new Vec2(player.getXRot(1), player.getYRot(1)),
                player.getDeltaMovement(),
                player.onGround(),
                player.isSprinting(),
                player.getAbilities().flying,
                player.isFallFlying(),
                player.sprintTriggerTime,
                player.jumpTriggerTime,
                player.horizontalCollision,
                player.verticalCollision,
                player.minorHorizontalCollision,
                player.verticalCollisionBelow
        );
    }

    /**
     * The strings are the serialized keys, and onGround is written under grnd. Renaming any key
     * stops earlier saved data from decoding.
     */
    public static final Codec<PlayerSnapshot> CODEC = RecordCodecBuilder.create(
            i -> i.group(
                    Vec3.CODEC.fieldOf("position").forGetter(PlayerSnapshot::position),
                    Vec2.CODEC.fieldOf("rotation").forGetter(PlayerSnapshot::rotation),
                    Vec3.CODEC.fieldOf("motion").forGetter(PlayerSnapshot::motion),
                    Codec.BOOL.fieldOf("grnd").forGetter(PlayerSnapshot::onGround),
                    Codec.BOOL.fieldOf("sprinting").forGetter(PlayerSnapshot::sprinting),
                    Codec.BOOL.fieldOf("flying").forGetter(PlayerSnapshot::flying),
                    Codec.BOOL.fieldOf("gliding").forGetter(PlayerSnapshot::gliding),
                    Codec.INT.fieldOf("sprint_trigger").forGetter(PlayerSnapshot::sprintTrigger),
                    Codec.INT.fieldOf("jump_trigger").forGetter(PlayerSnapshot::jumpTrigger),
                    Codec.BOOL.fieldOf("horizontal_collision").forGetter(PlayerSnapshot::horizontalCollision),
                    Codec.BOOL.fieldOf("vertical_collision").forGetter(PlayerSnapshot::verticalCollision),
                    Codec.BOOL.fieldOf("minor_horizontal_collision").forGetter(PlayerSnapshot::minorHorizontalCollision),
                    Codec.BOOL.fieldOf("vertical_collision_below").forGetter(PlayerSnapshot::verticalCollisionBelow)
            ).apply(i, PlayerSnapshot::new)
    );

    public void apply(LocalPlayer player) {
        player.setPos(position);
        // Takes yaw first and pitch second, hence rotation.y before rotation.x.
        player.forceSetRotation(rotation.y, false, rotation.x, false);
        // Makes the previous position and rotation equal to the restored ones, so rendering does
        // not interpolate from where the player was before the load.
        player.setOldPosAndRot();
        player.setDeltaMovement(motion);
        player.setOnGround(onGround);
        player.setSprinting(sprinting);
        // Abilities are changed, and onUpdateAbilities called, only when the flying flag actually
        // differs.
        if (player.getAbilities().flying != flying) {
            player.getAbilities().flying = flying;
            player.onUpdateAbilities();
        }

        // Gliding is set both ways, so a restore also ends a glide that was in progress.
        if (gliding) {
            player.startFallFlying();
        } else {
            player.stopFallFlying();
        }

        // Trigger timers and collision flags are restored too, so the next tick's movement starts
        // from the same conditions as when the snapshot was taken.
        player.sprintTriggerTime = sprintTrigger;
        player.jumpTriggerTime = jumpTrigger;

        player.horizontalCollision = horizontalCollision;
        player.verticalCollision = verticalCollision;
        player.minorHorizontalCollision = minorHorizontalCollision;
        player.verticalCollisionBelow = verticalCollisionBelow;

        // Sent after the local fields are set, on every apply, which includes replay start and
        // each savestate load.
        ClientPlayNetworking.send(new ServerboundLoadSnapshotPayload(position, motion));
    }
}
