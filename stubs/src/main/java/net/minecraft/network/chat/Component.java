// Stand-in for Minecraft's Component: a chat text with an optional colour.
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private ChatFormatting style;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting style) {
        // Keeps only the last formatting given, whereas Minecraft merges each formatting into the
        // existing style.
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return (style == null ? "" : "(" + style.name().toLowerCase(Locale.ROOT) + ") ") + text;
    }
}
