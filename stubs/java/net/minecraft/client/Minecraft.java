// Stand-in for Minecraft's client (not served, not rebuilt). Its main joins a player to a world and reads what the
// player does from standard input, one line a tick (see the README).
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.launch.Launch;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public LocalPlayer player;
    private final ToastManager toastManager = new ToastManager();
    private final SoundManager soundManager = new SoundManager();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();

    private Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Runs the task at once: everything here happens on the client thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public ToastManager getToastManager() {
        return toastManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public static void main(String[] args) throws Exception {
        String gameDir = ".";
        String username = "Player";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = args[i + 1];
            if (args[i].equals("--username")) username = args[i + 1];
        }
        Minecraft client = new Minecraft(new File(gameDir));
        Launch.startClient();

        client.player = new LocalPlayer(new GameProfile(UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)), username));
        System.out.println("[world] " + client.player.getDisplayName() + " joined the world");
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(client.commands, BuiltInRegistries.ITEM));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            client.handle(line.strip());
        }
    }

    /** Does what the line says, then runs one client tick. A held key swings the hand, as the game does. */
    private void handle(String line) {
        String[] words = line.split(" ", 2);
        KeyMapping key = switch (words[0]) {
            case "drop" -> options.keyDrop;
            case "use" -> options.keyUse;
            case "attack" -> options.keyAttack;
            default -> null;
        };
        if (key != null) {
            key.setDown(true);
            player.swinging = true;
        } else if (words[0].equals("hold")) {
            player.setMainHandItem(words.length == 1 ? ItemStack.EMPTY : new ItemStack(item(words[1])));
        } else if (words[0].equals("fall")) {
            player.setOnGround(false);
            player.setDeltaMovement(new Vec3(0, Double.parseDouble(words[1]), 0));
        } else if (words[0].equals("land")) {
            player.setOnGround(true);
            player.setDeltaMovement(new Vec3(0, 0, 0));
        } else if (line.startsWith("/")) {
            try {
                commands.execute(line.substring(1));
            } catch (CommandSyntaxException e) {
                System.out.println("[chat] " + e.getMessage());
            }
        }

        player.tick();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));

        if (key != null) {
            System.out.println("[hand] " + (player.swinging ? "swinging" : "not swinging"));
            key.setDown(false);
            player.swinging = false;
        }
    }

    private static Item item(String id) {
        String fullId = id.contains(":") ? id : "minecraft:" + id;
        Item item = BuiltInRegistries.ITEM.get(fullId);
        return item != null ? item : BuiltInRegistries.ITEM.register(fullId, new Item());
    }
}
