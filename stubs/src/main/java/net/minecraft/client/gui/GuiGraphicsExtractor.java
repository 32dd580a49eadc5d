// Stand-in for Minecraft's GuiGraphicsExtractor: prints each text of a HUD frame with its place.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiGraphicsExtractor {
    public int guiHeight() {
        return 240;
    }

    // An empty text draws nothing.
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (!text.isEmpty()) Minecraft.getInstance().out.println("[hud] " + text + " at " + x + "," + y);
    }
}
