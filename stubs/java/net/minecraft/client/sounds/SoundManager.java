// Stand-in for Minecraft's SoundManager (not served): prints each sound played or stopped.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("[sound] play " + sound);
    }

    public void stop(SimpleSoundInstance sound) {
        System.out.println("[sound] stop " + sound);
    }
}
