/*
 * Keeps four on/off toggles and a set of item-id fragments in a JSON file under the game
 * directory, and uses them on the client to hide hand swings and to add a falling sound. At
 * startup loadConfig fills the fields, then saveConfig writes them straight back. After that the
 * tick handler reads them every client tick. Client commands flip a toggle or add to the set,
 * queue a toast on the client thread and save again. The firstRun flag passes from loadConfig to
 * the tick handler, so the greeting waits until a player exists.
 */
package cda.main;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisableAnimations implements ClientModInitializer {
    // Boolean value(s)
    public static final Logger LOGGER = LoggerFactory.getLogger("cancel-drop-animation");
    /**
     * The toggles are flipped by commands, written by saveConfig and restored by loadConfig. Each
     * starts false and stays false when its key is absent from the file.
     */
    private boolean dropCancelEnabled = false;
    private boolean noUseAnimEnabled = false;
    private boolean noSwingingEnabled = false;
    private boolean FallingSfx = false;
    // Set by a first-run config load, so the tick handler can greet the player once one exists.
    private boolean firstRun = false;

    // Item id(s) without animations
    private final Set<String> noAnimItems = new HashSet<>();

    // Object value(s)
    private final Gson gson = new Gson();
    /**
     * Resolved when the instance is constructed, relative to the client's game directory, so the
     * file is config/da_config.json inside it.
     */
    private final Path configPath = new File(Minecraft.getInstance().gameDirectory, "config/da_config.json").toPath();
    /**
     * Holds the falling sound that is playing now, or null when none is playing. This lets the
     * tick handler start at most one and stop exactly that one.
     */
    private SimpleSoundInstance fallingSound;

    /**
     * Matches by substring rather than exact id. For example, an entry "bow" matches both
     * "minecraft:bow" and "minecraft:crossbow", and the full id "minecraft:bow" also matches
     * "minecraft:bowl".
     */
    private boolean isNoAnimItem(ItemStack stack){
        // An empty stack never counts as a listed item.
        if(stack.isEmpty()) return false;

        // The registry key is rendered as "namespace:path", for example "minecraft:stick", and
        // each list entry is searched for inside it.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        for(String s : noAnimItems){
            if(id.contains(s)) return true;
        }
        return false;
    }

    /**
     * Loads the config, saves it at once, then registers one tick handler and the client commands.
     * None of the commands does anything until the handlers run in game.
     */
    @Override
    public void onInitializeClient() {
        // Load config
        loadConfig();
        // Saving right after loading creates the file on first run, so the next launch finds it
        // and does not set firstRun again. It also rewrites the file with only the keys saveConfig
        // knows.
        saveConfig();

        // Cancel hand swings depending on enabled toggles (Client side tick)
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            LocalPlayer player = client.player;
            // With no player, as on the title screen, the tick does nothing, which also holds the
            // first-run greeting until a world is joined.
            if (player == null) return;

            if (firstRun) {
                // The flag is cleared before sending, so the greeting appears once per launch.
                firstRun = false;
                player.sendSystemMessage(Component.literal("[DisableAnimations] First time using the mod? Run /dahelp for more information."));
            }

            // Drop animations
            KeyMapping dropKey = client.options.keyDrop;
            if(dropKey.isDown()){
                if(dropCancelEnabled){
                    // Clears the swing flag on every tick the drop key is held, whatever item is
                    // in hand. The item list is not consulted for drops.
                    player.swinging = false;
                }
            }

            // Use animations while item is being used
            KeyMapping useKey = client.options.keyUse;
            if(useKey.isDown()){
                if(noUseAnimEnabled){
                    ItemStack mainHand = player.getMainHandItem();
                    // Use and attack swings are cleared only when the main-hand item matches the
                    // list. The offhand item is never checked.
                    if(isNoAnimItem(mainHand)){
                        player.swinging = false;
                    }
                }
            }

            // Attacking animations while attacking
            KeyMapping keyAttack = client.options.keyAttack;
            if(keyAttack.isDown()){
                if(noSwingingEnabled){
                    ItemStack mainHand = player.getMainHandItem();
                    if(isNoAnimItem(mainHand)){
                        player.swinging = false;
                    }
                }
            }

            // QoL: plays the elytra flying sound while falling faster than 0.90 blocks per tick, stops it otherwise
            double fallSpeed = player.getDeltaMovement().y;
            // Vertical motion is negative when moving downward. For example, -1.2 passes the
            // threshold and -0.5 does not. Landing, slowing down past the threshold, or turning the
            // toggle off stops the sound.
            if(FallingSfx && !player.onGround() && fallSpeed < -0.90){
                // A new instance is created only while none is playing. Without this check, each
                // tick of a long fall would start another copy.
                if(fallingSound == null){
                    // Placed at the player's position when the fall starts, with volume 0.5 and
                    // pitch 1.0.
                    fallingSound = new SimpleSoundInstance(SoundEvents.ELYTRA_FLYING, SoundSource.PLAYERS, 0.5F, 1.0f, RandomSource.create(), player.getX(), player.getY(), player.getZ());
                    Minecraft.getInstance().getSoundManager().play(fallingSound);
                }
            } else {
                if(fallingSound != null){
                    // Stopped and then nulled, so the next fast fall starts a fresh instance.
                    Minecraft.getInstance().getSoundManager().stop(fallingSound);
                    fallingSound = null;
                }
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Drop animation(s)
            dispatcher.register(
                    ClientCommands.literal("noDrop")
                            .executes(ctx -> toggleDropAnim())
            );

            // 'Help' command
            dispatcher.register(
                    ClientCommands.literal("dahelp")
                            .executes(ctx -> {
                                // Prints one chat line per command. Nothing is printed without a
                                // player, but the command still reports success.
                                Minecraft mc = Minecraft.getInstance();
                                LocalPlayer player = mc.player;
                                if(player != null) {
                                    player.sendSystemMessage(Component.literal("[DisableAnimations] Help list:"));
                                    player.sendSystemMessage(Component.literal("[DisableAnimations] /noDrop - Toggles the hand swing while dropping an item, that was added in 1.15."));
                                    player.sendSystemMessage(Component.literal("[DisableAnimations] /noUse - Toggles the hand swing while using an item. Uses items from the no animations list,"));
                                    player.sendSystemMessage(Component.literal("[DisableAnimations] /addToNoAnimList - Adds items into the no animation list. Make sure to include 'minecraft:', or 'modID:' (for modded items) when adding an item!"));
                                    player.sendSystemMessage(Component.literal("[DisableAnimations] /noSwing - Toggles the hand swinging while attacking. Uses items from the no animations list."));
                                    player.sendSystemMessage(Component.literal("[DisableAnimations] /toggleFallingSfx - Toggles the falling sound effect from a elytra to just falling. (QoL)"));
                                }
                                // Returning 1 tells Brigadier the command succeeded.
                                return 1;
                            })
            );

            // Use animation(s)
            dispatcher.register(
                    ClientCommands.literal("noUse")
                            .executes(ctx -> {
                                Minecraft mc = Minecraft.getInstance();
                                LocalPlayer player = mc.player;
                                if (player != null) {
                                    // Toggles only while a player exists. Otherwise the value, the
                                    // toast and the file all stay unchanged.
                                    noUseAnimEnabled = !noUseAnimEnabled;

                                    // Let player know
                                    mc.execute(() -> {
                                        // Runs inside mc.execute, so the toast is added on the
                                        // client thread.
                                        ToastManager toasts = mc.getToastManager();
                                        SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                                                Component.literal((noUseAnimEnabled ? "Disabled" : "Enabled") + " use animations."));
                                    });

                                    // Save config
                                    saveConfig();

                                }
                                return 1;
                            })
            );

            // Add custom animation(s) `/addToNoAnimList itemID`
            dispatcher.register(
                    ClientCommands.literal("addToNoAnimList")
                            .then(ClientCommands.argument("itemID", StringArgumentType.greedyString())
                                    .executes(ctx -> {
                                        Minecraft mc = Minecraft.getInstance();
                                        LocalPlayer player = mc.player;
                                        // greedyString takes the rest of the command line, spaces
                                        // included. The text is stored exactly as typed and never
                                        // checked against the item registry.
                                        String itemID = StringArgumentType.getString(ctx, "itemID");
                                        if(itemID == null) {
                                            if(player != null){
                                                player.sendSystemMessage(Component.literal("Please specify what item to add to the list."));
                                                saveConfig();
                                                return 0;
                                            } else {
                                                return 0;
                                            }
                                        }
                                        // The set drops duplicates, so adding an entry twice
                                        // leaves one copy. The entry is added even without a
                                        // player, but it is saved only in the branch that has one.
                                        noAnimItems.add(itemID);

                                        if(player != null){
                                            mc.execute(() -> {
                                                ToastManager toasts = mc.getToastManager();
                                                SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                                                        Component.literal("Successfully added " + itemID + " to no animation list"));
                                            });

                                            // Save config
                                            saveConfig();

                                            // On success the set and the file now agree; with no
                                            // player, 0 is returned and the new entry exists only
                                            // in memory until the next save.
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    })
                            )
            );

            // Toggle attacking animation(s) `/noSwing`
            dispatcher.register(
                    ClientCommands.literal("noSwing")
                            .executes(ctx -> {
                                Minecraft mc = Minecraft.getInstance();
                                LocalPlayer player = mc.player;
                                if (player != null) {
                                    // The attack toggle takes effect on the next tick, where
                                    // keyAttack is checked together with the item list.
                                    noSwingingEnabled = !noSwingingEnabled;

                                    // Let player know
                                    mc.execute(() -> {
                                        ToastManager toasts = mc.getToastManager();
                                        SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                                                Component.literal((noSwingingEnabled ? "Disabled" : "Enabled") + " attacking animations."));
                                    });

                                    // Save config
                                    saveConfig();

                                    return 1;
                                }
                                // Without a player the toggle is left alone and the command
                                // returns 0.
                                return 0;

                            })
            );

            // Toggle falling SFX
            dispatcher.register(
                    ClientCommands.literal("toggleFallingSfx")
                            .executes(ctx -> {
                                Minecraft mc = Minecraft.getInstance();
                                LocalPlayer player = mc.player;
                                if(player != null){
                                    // Turning this off makes the next tick's else branch stop any
                                    // sound that is still playing.
                                    FallingSfx = !FallingSfx;

                                    // Tell player what happened
                                    mc.execute(() -> {
                                        ToastManager toasts = mc.getToastManager();
                                        SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                                                Component.literal((FallingSfx ? "Enabled" : "Disabled") + " falling sound."));
                                    });

                                    // Save config
                                    saveConfig();

                                    return 1;
                                }
                                return 0;
                            })
            );

        });
    }

    /**
     * Unlike the other toggles, this flips the flag even when no player exists. The toast and the
     * save happen only with a player, and 1 is returned either way.
     */
    private int toggleDropAnim(){
        dropCancelEnabled = !dropCancelEnabled;

        // Notify player if enabled/disabled
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player != null) {
            // Display notification(s)
            mc.execute(() -> {
                ToastManager toasts = mc.getToastManager();
                SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                        Component.literal((dropCancelEnabled ? "Disabled" : "Enabled") + " Drop animations."));
            });

            // Save config
            saveConfig();

        }
        return 1;
    }

    /**
     * Writes the whole state every time, replacing the file. It creates the config directory
     * first. A failure is logged and shown as a toast, never thrown to the caller.
     */
    private void saveConfig(){
        try {
            Files.createDirectories(configPath.getParent());

            JsonObject obj = new JsonObject();
            obj.addProperty("dropCancelEnabled", dropCancelEnabled);
            obj.addProperty("noUseAnimEnabled", noUseAnimEnabled);
            obj.addProperty("noSwingingEnabled", noSwingingEnabled);
            obj.addProperty("FallingSfx", FallingSfx);

            JsonArray arr = new JsonArray();
            // HashSet iteration order is unspecified, so the array order can differ between saves.
            for (String s : noAnimItems) arr.add(s);
            obj.add("noAnimItems", arr);

            // Creates or truncates the file and writes the JSON as UTF-8 text.
            Files.writeString(configPath, gson.toJson(obj));

        } catch (IOException e){
            LOGGER.error("Failed to save config", e);

            // Send toast notification to player
            Minecraft mc = Minecraft.getInstance();
            // The toast is queued through mc.execute, because saveConfig is called both at startup
            // and from command handlers.
            mc.execute(() -> {
                ToastManager toasts = mc.getToastManager();
                SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                        Component.literal("Failed to save config."));
            });

        }
    }

    /**
     * Missing keys fall back to false, and the item set is replaced only when the file has a
     * "noAnimItems" key.
     */
    private void loadConfig() {
        try {
            // No config yet, keep the defaults
            if (!Files.exists(configPath)) {

                // Send first time message to user once a player exists (no player exists at startup)
                firstRun = true;
                // The defaults are kept, and onInitializeClient's following saveConfig creates the
                // file.
                return;
            }

            String json = Files.readString(configPath);

            // Malformed JSON, a JSON null, or a non-boolean value throws an unchecked exception,
            // handled below like a read failure.
            var obj = gson.fromJson(json, JsonObject.class);

            // For example, {"noUseAnimEnabled":true} gives true for that toggle and false for the
            // other three, since a missing key short-circuits to false.
            dropCancelEnabled = obj.has("dropCancelEnabled") && obj.get("dropCancelEnabled").getAsBoolean();
            noUseAnimEnabled = obj.has("noUseAnimEnabled") && obj.get("noUseAnimEnabled").getAsBoolean();
            noSwingingEnabled = obj.has("noSwingingEnabled") && obj.get("noSwingingEnabled").getAsBoolean();
            FallingSfx = obj.has("FallingSfx") && obj.get("FallingSfx").getAsBoolean();

            if (obj.has("noAnimItems")) {
                JsonArray arr = obj.getAsJsonArray("noAnimItems");
                // Cleared before filling, so the loaded array replaces the set rather than adding
                // to it.
                noAnimItems.clear();
                for (int i = 0; i < arr.size(); i++) {
                            // Elements are read one by one, so an element that is not a primitive
                            // aborts the load partway.
                            noAnimItems.add(arr.get(i).getAsString());
                        }
            }
        } catch (IOException | RuntimeException e) {
            // Fields assigned before the exception keep their loaded values and the rest keep
            // their defaults. The startup saveConfig then writes that state over the file.
            LOGGER.error("Failed to load config", e);

            // Send toast notification to player
            Minecraft mc = Minecraft.getInstance();
            // Queued on the client thread like the other notices, since loading runs during
            // initialization.
            mc.execute(() -> {
                ToastManager toasts = mc.getToastManager();
                SystemToast.addOrUpdate(toasts,SystemToast.SystemToastId.WORLD_ACCESS_FAILURE,Component.literal("DisableAnimations"),
                        Component.literal("Failed to load config."));
            });
        }
    }
}
