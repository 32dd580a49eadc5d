// Stand-in for Minecraft's client with its integrated server: joining, the client tick, keys and commands.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final PrintStream out;
    public final Font font = new Font();
    public final Set<String> heldKeys = new HashSet<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    public ClientLevel level;
    public LocalPlayer player;
    public ServerGamePacketListenerImpl connection;
    public boolean vanillaServer;
    public boolean paused;

    public Minecraft(File gameDirectory, PrintStream out) {
        this.gameDirectory = gameDirectory;
        this.out = out;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean isPaused() {
        return paused;
    }

    // A vanilla server is one without the mod: it fires no Fabric event and drops the mod's payloads.
    public void join(boolean vanilla) {
        if (level != null) leave();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
        ServerPlayer serverPlayer = new ServerPlayer(profile);
        vanillaServer = vanilla;
        connection = new ServerGamePacketListenerImpl(serverPlayer);
        level = new ClientLevel();
        player = new LocalPlayer(level, profile);
        ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.listeners().forEach(listener -> listener.afterLevelChange(this, level));
        if (!vanilla) ServerPlayerEvents.JOIN.listeners().forEach(listener -> listener.onJoin(serverPlayer));
    }

    public void changeDimension() {
        level = new ClientLevel();
        ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.listeners().forEach(listener -> listener.afterLevelChange(this, level));
    }

    public void leave() {
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(null, this));
        level = null;
        player = null;
        connection = null;
        ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.listeners().forEach(listener -> listener.afterLevelChange(this, null));
    }

    public void tick() {
        if (!paused && player != null) player.tick();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }
}
