// Stand-in for Minecraft's NbtOps: selects NBT tags, the one format the stand-in codecs write.
package net.minecraft.nbt;

/**
 * Implements no DynamicOps methods, unlike Minecraft's NbtOps.
 */
public final class NbtOps {
    public static final NbtOps INSTANCE = new NbtOps();
}
