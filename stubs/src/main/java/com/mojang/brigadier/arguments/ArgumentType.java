// Stand-in for Brigadier's ArgumentType: parses one argument from its word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Takes a whole word rather than Brigadier's StringReader, and declares no
     * CommandSyntaxException.
     */
    T parse(String word);
}
