// Stand-in for Minecraft's SystemToast (not served): a titled message shown by the toast manager.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public enum SystemToastId {
        WORLD_ACCESS_FAILURE
    }

    public static void addOrUpdate(ToastManager toasts, SystemToastId id, Component title, Component message) {
        toasts.addToast(title, message);
    }
}
