// Stand-in for Minecraft's Main: starts the game with the mods and runs its console, one command a line.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec3;

public final class Main {
    private static final List<String> KEYS = List.of("forward", "backward", "left", "right", "jump", "sneak", "sprint");

    public static void run(BufferedReader in, PrintStream out, Path gameDir, Runnable entrypoints) throws IOException {
        Files.createDirectories(gameDir);
        Minecraft client = new Minecraft(gameDir.toFile(), out);
        entrypoints.run();
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(client.commands, null));
        out.println("[game] started");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                if (!line.isBlank()) command(client, line, line.trim().split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                out.println("[console] cannot do '" + line + "': " + e.getMessage());
            }
        }
    }

    private static void command(Minecraft client, String line, String[] words) throws IOException {
        switch (words[0]) {
            case "join" -> client.join(words.length > 1 && words[1].equals("vanilla"));
            case "leave" -> client.leave();
            case "dimension" -> {
                player(client);
                client.changeDimension();
            }
            case "hold", "release" -> {
                for (String key : List.of(words).subList(1, words.length)) {
                    if (!KEYS.contains(key)) throw new IllegalArgumentException("no key " + key);
                    if (words[0].equals("hold")) client.heldKeys.add(key); else client.heldKeys.remove(key);
                }
            }
            case "turn" -> {
                LocalPlayer player = player(client);
                player.setXRot(Math.clamp(player.getXRot() + Float.parseFloat(words[1]), -90F, 90F));
                player.setYRot(player.getYRot() + Float.parseFloat(words[2]));
            }
            case "tp" -> player(client).setPos(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
            case "press" -> client.keyMappings.stream().filter(mapping -> mapping.getKey() == Integer.parseInt(words[1])).forEach(KeyMapping::click);
            case "tick" -> {
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) client.tick();
            }
            case "pause", "resume" -> client.paused = words[0].equals("pause");
            case "tab" -> {
                String partial = line.stripLeading().substring(3).stripLeading().replaceFirst("^/", "");
                List<String> suggestions = client.commands.getCompletionSuggestions(partial, new FabricClientCommandSource());
                client.out.println("[suggestions] " + String.join(", ", suggestions));
            }
            case "controls" -> {
                for (KeyMapping mapping : client.keyMappings) {
                    JsonObject lang = lang(mapping.getCategory().id().namespace());
                    client.out.println("[controls] " + translate(lang, mapping.getCategory().label()) + ": "
                            + translate(lang, mapping.getName()) + " = " + mapping.getKey());
                }
            }
            case "status" -> status(client, player(client));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown command");
                // As in the game's chat, a command that fails answers in red and the game goes on.
                try {
                    client.commands.execute(line.substring(1), new FabricClientCommandSource());
                } catch (RuntimeException e) {
                    client.out.println("[chat] (red) " + e.getMessage());
                }
            }
        }
    }

    private static void status(Minecraft client, LocalPlayer player) {
        Vec3 position = player.position();
        Input input = player.input.keyPresses;
        boolean[] held = {input.forward(), input.backward(), input.left(), input.right(), input.jump(), input.shift(), input.sprint()};
        client.out.printf(Locale.ROOT, "[status] position %.4f %.4f %.4f rotation %.2f %.2f view %.2f %.2f keys %s%n",
                position.x(), position.y(), position.z(), player.getXRot(), player.getYRot(), player.getViewXRot(0.5F),
                player.getViewYRot(0.5F), IntStream.range(0, held.length).filter(i -> held[i]).mapToObj(KEYS::get).toList());
        HudElementRegistry.extractAll(new GuiGraphicsExtractor(), new DeltaTracker());
    }

    private static LocalPlayer player(Minecraft client) {
        if (client.player == null) throw new IllegalArgumentException("not in a level");
        return client.player;
    }

    private static JsonObject lang(String namespace) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    private static String translate(JsonObject lang, String key) {
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }
}
