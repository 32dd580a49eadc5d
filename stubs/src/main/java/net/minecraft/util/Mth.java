// Stand-in for Minecraft's Mth: the angle and interpolation helpers the game uses.
package net.minecraft.util;

public final class Mth {
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360;
        if (wrapped >= 180) wrapped -= 360;
        if (wrapped < -180) wrapped += 360;
        return wrapped;
    }

    public static double lerp(double delta, double start, double end) {
        return start * (1 - delta) + end * delta;
    }
}
