// Stand-in for Fabric API's ServerPlayerEvents: fired by the integrated server when a player joins.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        void onJoin(ServerPlayer player);
    }
}
