// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean parse(String word, Map<String, Object> arguments) {
        return word.equals(literal);
    }

    @Override
    public void listSuggestions(CommandContext<S> context, String partial, SuggestionsBuilder builder) {
        // The match here is case-sensitive; Brigadier's literal node compares lower-cased text.
        if (literal.startsWith(partial)) builder.suggest(literal);
    }
}
