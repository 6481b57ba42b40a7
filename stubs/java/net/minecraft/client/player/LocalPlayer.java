// Stand-in for Minecraft's LocalPlayer (not served): the player at this client, with a held item, a position, a
// vertical motion, a ground state and a chat that prints.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public boolean swinging;
    private ItemStack mainHand = ItemStack.EMPTY;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround = true;
    private double y = 64;

    public LocalPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }

    /** Falls or rises by its vertical motion; it stands at x 0, z 0. */
    public void tick() {
        y += deltaMovement.y;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public double getX() {
        return 0;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return 0;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message);
    }
}
