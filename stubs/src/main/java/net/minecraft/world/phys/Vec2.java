// Stand-in for Minecraft's Vec2: two floats, a rotation (pitch, yaw) or a movement input.
package net.minecraft.world.phys;

import com.mojang.serialization.Codec;

import java.util.List;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0, 0);
    public static final Codec<Vec2> CODEC = Codec.FLOAT.listOf()
            .xmap(list -> new Vec2(list.get(0), list.get(1)), vec -> List.of(vec.x, vec.y));

    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2 normalized() {
        float length = (float) Math.sqrt(x * x + y * y);
        return length < 1.0E-4F ? ZERO : new Vec2(x / length, y / length);
    }
}
