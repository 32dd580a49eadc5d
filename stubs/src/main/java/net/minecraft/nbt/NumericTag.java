// Stand-in for Minecraft's number tags: a byte, int, float or double.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {}
