// Stand-in for Minecraft's ServerPlayer: the integrated server's copy of the player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public Vec3 knownMovement = Vec3.ZERO;

    public ServerPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }

    public void setKnownMovement(Vec3 movement) {
        knownMovement = movement;
    }
}
