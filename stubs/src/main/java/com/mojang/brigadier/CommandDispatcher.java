// Stand-in for Brigadier's CommandDispatcher: the command tree, run and completed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|[^ ]+");
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words(input), arguments);
        // This throws IllegalArgumentException, where Brigadier's execute throws
        // CommandSyntaxException.
        if (node == null || node.getCommand() == null) throw new IllegalArgumentException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        List<String> words = words(input);
        String partial = input.isEmpty() || input.endsWith(" ") ? "" : words.removeLast();
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        if (node != null) node.getChildren().forEach(child -> child.listSuggestions(new CommandContext<>(source, arguments), partial, builder));
        return builder.buildFuture().join().getList();
    }

    private ArgumentBuilder<S, ?> walk(List<String> words, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            // The first child that parses wins, and an argument child always parses, so a literal
            // registered after an argument sibling is never reached; Brigadier tries literals
            // first.
            node = node.getChildren().stream().filter(child -> child.parse(word, arguments)).findFirst().orElse(null);
            if (node == null) return null;
        }
        return node;
    }

    private static List<String> words(String input) {
        return WORD.matcher(input).results().map(match -> match.group(1) != null ? match.group(1) : match.group())
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
