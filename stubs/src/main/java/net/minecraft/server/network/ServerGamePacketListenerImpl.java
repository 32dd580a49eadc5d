// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of the play connection, checking each move.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    // Moves the player toward the reported position by at most one block; a move that leaves
    // more than that tolerance is refused and the client is sent back.
    public void handleMovePlayer(Vec3 reported) {
        Vec3 step = reported.subtract(player.position());
        double length = Math.sqrt(step.lengthSqr());
        Vec3 reached = player.position().add(length > 1 ? step.scale(1 / length) : step);
        if (reported.subtract(reached).lengthSqr() > 0.0625) {
            player.setPos(reached);
            Minecraft.getInstance().out.println(player.getGameProfile().name() + " moved wrongly!");
            // Sets the client player's position directly, where Minecraft sends the client a
            // teleport packet.
            Minecraft.getInstance().player.setPos(reached);
        } else {
            player.setPos(reported);
        }
    }
}
