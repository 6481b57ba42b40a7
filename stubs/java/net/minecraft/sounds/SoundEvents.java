// Stand-in for Minecraft's SoundEvents (not served): the sound the mod plays, by its id.
package net.minecraft.sounds;

public final class SoundEvents {
    /**
     * String, not SoundEvent.
     */
    public static final String ELYTRA_FLYING = "minecraft:item.elytra.flying";
}
