// Stand-in for Minecraft's Options (not served): the key bindings the mod reads.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyDrop = new KeyMapping();
    public final KeyMapping keyUse = new KeyMapping();
    public final KeyMapping keyAttack = new KeyMapping();
}
