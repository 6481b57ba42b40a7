// Stand-in for Minecraft's ChatFormatting (not served): the colours and format the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GREEN, ITALIC
}
