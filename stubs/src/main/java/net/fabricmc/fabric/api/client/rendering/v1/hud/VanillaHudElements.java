// Stand-in for Fabric API's VanillaHudElements: the ids of the game's own HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    /**
     * Only CHAT here; Fabric API names every vanilla layer.
     */
    public static final Identifier CHAT = Identifier.fromNamespaceAndPath("minecraft", "chat");
}
