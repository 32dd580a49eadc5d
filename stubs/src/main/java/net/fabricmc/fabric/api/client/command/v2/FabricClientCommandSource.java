// Stand-in for Fabric API's FabricClientCommandSource: answers a client command in the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    public void sendFeedback(Component message) {
        // Prints to the console; Fabric API adds the message to the chat HUD.
        Minecraft.getInstance().out.println("[chat] " + message);
    }

    public void sendError(Component message) {
        sendFeedback(message.withStyle(ChatFormatting.RED));
    }
}
