// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private record Layer(Identifier id, HudElement element) {}

    // The chat prints as it comes on the console, so its layer draws nothing here.
    private static final List<Layer> LAYERS = new ArrayList<>(List.of(new Layer(VanillaHudElements.CHAT, (graphics, deltaTracker) -> {})));

    public static void attachElementBefore(Identifier beforeThis, Identifier id, HudElement element) {
        // Only the chat layer exists here, unlike Fabric API's full vanilla set, so any other id
        // makes indexOf give -1 and add(-1) throw.
        LAYERS.add(LAYERS.stream().map(Layer::id).toList().indexOf(beforeThis), new Layer(id, element));
    }

    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        LAYERS.forEach(layer -> layer.element().extractRenderState(graphics, deltaTracker));
    }
}
