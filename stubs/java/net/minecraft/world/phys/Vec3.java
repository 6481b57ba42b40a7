// Stand-in for Minecraft's Vec3 (not served): a motion in blocks a tick.
package net.minecraft.world.phys;

public class Vec3 {
    public final double y;

    /**
     * x, z ignored.
     */
    public Vec3(double x, double y, double z) {
        this.y = y;
    }
}
