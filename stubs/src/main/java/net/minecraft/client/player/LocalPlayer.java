// Stand-in for Minecraft's LocalPlayer: the client's player, moved each tick by its input.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Movement here is a flat push, damped by 0.6 each tick, with no gravity or collision, unlike
 * Minecraft's physics.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public final KeyboardInput input = new KeyboardInput();
    public int sprintTriggerTime;
    public int jumpTriggerTime;

    public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    public void tick() {
        setOldPosAndRot();
        input.tick();
        if (!input.keyPresses.forward()) setSprinting(false);
        else if (input.keyPresses.sprint()) setSprinting(true);
        // The input turned by the yaw, horizontally: yaw 0 faces +z, and left is +x.
        Vec2 move = input.moveVector;
        double yaw = Math.toRadians(getYRot()), sin = Math.sin(yaw), cos = Math.cos(yaw);
        Vec3 push = new Vec3(move.x * cos - move.y * sin, 0, move.y * cos + move.x * sin).scale(isSprinting() ? 0.13 : 0.1);
        setDeltaMovement(getDeltaMovement().scale(0.6).add(push));
        setPos(position().add(getDeltaMovement()));
        Minecraft.getInstance().connection.handleMovePlayer(position());
    }

    @Override
    public float getViewXRot(float partialTick) {
        return getXRot();
    }

    @Override
    public float getViewYRot(float partialTick) {
        return getYRot();
    }

    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().out.println("[overlay] " + message);
    }
}
