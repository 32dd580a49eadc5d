// Stand-in for Fabric API's ClientCommandRegistrationCallback: hands the client's command dispatcher to mods once at start.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    // The stand-in game has no registries, so registryAccess is null.
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
