// Stand-in for Minecraft's ToastManager (not served): prints each toast it is given.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class ToastManager {
    public void addToast(Component title, Component message) {
        System.out.println("[toast] " + title + ": " + message);
    }
}
