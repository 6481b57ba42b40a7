// Stand-in for Minecraft's SimpleSoundInstance (not served): a sound at a fixed position.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance {
    private final String description;

    public SimpleSoundInstance(String sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        description = sound + " (" + source + ") at " + x + " " + y + " " + z;
    }

    @Override
    public String toString() {
        return description;
    }
}
