// Stand-in for Minecraft's chat Style (not served): a colour and italics.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean italic) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(ChatFormatting color) {
        return new Style(color, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        // Every other format sets colour.
        return format == ChatFormatting.ITALIC ? new Style(color, true) : withColor(format);
    }
}
