/*
 * Draws a one-word status label in the lower-left corner of the screen through a HUD element
 * attached before the chat layer. The label reads Replaying or Recording to match the replayer
 * state, and is empty when inactive.
 */
package welnevio.kinestat.client.hud;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import welnevio.kinestat.client.replay.Replayer;

public class KinestatHud {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("kinestat", "kinestat_hud");

    private static void extract(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        Font font = Minecraft.getInstance().font;
        String text = switch (Replayer.getState()) {
            case REPLAYING -> "Replaying";
            case RECORDING -> "Recording";
            default -> "";
        };
        // Placement is 3 pixels in from the left and one text line plus 3 pixels up from the
        // bottom. With a 9-pixel font on a 240-high GUI the text sits at y 228. It is drawn in
        // opaque white with a shadow.
        graphics.text(
                font,
                text,
                3,
                graphics.guiHeight() - font.lineHeight - 3,
                0xFFFFFFFF,
                true);
    }

    public static void init() {
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, ID, KinestatHud::extract);
    }
}
