// Stand-in for Minecraft's Font: the line height of the game's text.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
}
