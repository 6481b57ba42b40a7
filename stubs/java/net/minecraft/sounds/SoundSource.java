// Stand-in for Minecraft's SoundSource (not served): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft defines more categories.
     */
    PLAYERS
}
