/*
 * Adds the client command /kinestat with save and load subcommands, each taking one file argument
 * completed from the names in the replay folder. Save writes the current Replayer.replay through
 * ReplayFileSystem, and load replaces it with the file's contents; both report success or failure
 * in chat.
 */
package welnevio.kinestat.client.file;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

import welnevio.kinestat.client.replay.Replayer;

public class KinestatCommand {

    private static class ReplaySuggestionProvider implements SuggestionProvider<FabricClientCommandSource> {
        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext context, SuggestionsBuilder builder) {
            // A folder that can't be listed yields no suggestions instead of an error while
            // typing.
            try {
                for (String file : ReplayFileSystem.getAllNames()) {
                    builder.suggest(file);
                }
            } catch (IOException ignored) {}
            return builder.buildFuture();
        }
    }

    /**
     * Returns 1 even when writing fails, so failure is shown only by the error message.
     */
    private static int save(CommandContext<FabricClientCommandSource> context) {
        String file = StringArgumentType.getString(context, "file");
        try {
            ReplayFileSystem.write(Replayer.replay, file);
            // getJustName drops the last extension from the typed name, so saving as run.kin
            // reports run.
            context.getSource().sendFeedback(Component.literal("Saved replay %s".formatted(ReplayFileSystem.getJustName(file))));
        } catch (IOException ignored) {
            context.getSource().sendError(Component.literal("Couldn't save replay!"));
        }
        return 1;
    }

    private static int load(CommandContext<FabricClientCommandSource> context) {
        String file = StringArgumentType.getString(context, "file");
        try {
            // The replay is assigned only if reading succeeds, so a failed load keeps the previous
            // replay.
            Replayer.replay = ReplayFileSystem.read(file);
            context.getSource().sendFeedback(Component.literal("Loaded replay %s".formatted(ReplayFileSystem.getJustName(file))));
        } catch (IOException | AssertionError ignored) {
            context.getSource().sendError(Component.literal("Couldn't load replay!"));
        }
        return 1;
    }

    public static void init() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // StringArgumentType.string() accepts one unquoted word or a quoted string, so names
            // with spaces need quotes.
            dispatcher.register(ClientCommands.literal("kinestat")
                    .then(ClientCommands.literal("save")
                            .then(ClientCommands.argument("file", StringArgumentType.string())
                                    .suggests(new ReplaySuggestionProvider())
                                    .executes(KinestatCommand::save)
                            )
                    )
                    .then(ClientCommands.literal("load")
                            .then(ClientCommands.argument("file", StringArgumentType.string())
                                    .suggests(new ReplaySuggestionProvider())
                                    .executes(KinestatCommand::load)
                            )
                    )
            );
        });
    }
}
