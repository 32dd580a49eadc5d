// Stand-in for Fabric API's ClientPlayConnectionEvents: fired when the client leaves a server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public interface Disconnect {
        // No client connection object here, so handler is null.
        void onPlayDisconnect(Object handler, Minecraft client);
    }
}
