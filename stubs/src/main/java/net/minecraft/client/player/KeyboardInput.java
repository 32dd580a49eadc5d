// Stand-in for Minecraft's KeyboardInput: reads the held movement keys each tick.
package net.minecraft.client.player;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

/**
 * Keys come from named strings in the game's held set, unlike Minecraft, which reads its key
 * mappings.
 */
public class KeyboardInput {
    public Input keyPresses = Input.EMPTY;
    public Vec2 moveVector = Vec2.ZERO;

    public static float calculateImpulse(boolean positive, boolean negative) {
        return positive == negative ? 0 : positive ? 1 : -1;
    }

    public void tick() {
        Set<String> held = Minecraft.getInstance().heldKeys;
        keyPresses = new Input(held.contains("forward"), held.contains("backward"), held.contains("left"),
                held.contains("right"), held.contains("jump"), held.contains("sneak"), held.contains("sprint"));
        moveVector = new Vec2(calculateImpulse(keyPresses.left(), keyPresses.right()),
                calculateImpulse(keyPresses.forward(), keyPresses.backward())).normalized();
    }
}
