package cda.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each session runs the start in a JVM of its own, since Mixin's state is global to a JVM. */
class DisableAnimationsTest {
    @TempDir
    Path dir;

    private String run(String username, String... lines) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launch", "--gameDir", dir.toString(),
                "--username", username).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    private String session(String... lines) throws Exception {
        return run("Steve", lines);
    }

    /** The printed lines that start with the prefix, less the prefix. */
    private static List<String> printed(String out, String prefix) {
        return out.lines().filter(line -> line.startsWith(prefix)).map(line -> line.substring(prefix.length())).toList();
    }

    private JsonObject config() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/da_config.json"))).getAsJsonObject();
    }

    private void assertToggled(String out, String toast, String key) throws Exception {
        assertTrue(out.contains("[toast] DisableAnimations: " + toast), out);
        assertTrue(config().get(key).getAsBoolean());
    }

    @Test
    void firstRunWritesTheDefaultsAndGreetsOnce() throws Exception {
        String hint = "[DisableAnimations] First time using the mod? Run /dahelp for more information.";
        assertEquals(List.of(hint), printed(session("", ""), "[chat] "));
        assertEquals("{\"dropCancelEnabled\":false,\"noUseAnimEnabled\":false,\"noSwingingEnabled\":false,\"FallingSfx\":false,"
                + "\"noAnimItems\":[]}", Files.readString(dir.resolve("config/da_config.json")));
        assertEquals(List.of(), printed(session(""), "[chat] "));
    }

    @Test
    void helpShowsFiveCommands() throws Exception {
        assertEquals(5, printed(session("/dahelp"), "[chat] [DisableAnimations] /").size());
    }

    @Test
    void noDropStopsTheDropSwingWhateverIsHeld() throws Exception {
        String out = session("drop", "/noDrop", "drop", "hold stick", "drop");
        assertEquals(List.of("swinging", "not swinging", "not swinging"), printed(out, "[hand] "));
        assertToggled(out, "Disabled Drop animations.", "dropCancelEnabled");
    }

    @Test
    void noUseStopsTheUseSwingForListedItemsOnly() throws Exception {
        String out = session("/noUse", "/addToNoAnimList sword", "hold diamond_sword", "use", "hold stick", "use", "hold", "use");
        assertEquals(List.of("not swinging", "swinging", "swinging"), printed(out, "[hand] "));
        assertToggled(out, "Disabled use animations.", "noUseAnimEnabled");
    }

    @Test
    void noSwingStopsTheAttackSwingForListedItems() throws Exception {
        String out = session("/addToNoAnimList minecraft:diamond", "hold diamond_sword", "attack", "/noSwing", "attack");
        assertEquals(List.of("swinging", "not swinging"), printed(out, "[hand] "));
        assertToggled(out, "Disabled attacking animations.", "noSwingingEnabled");
    }

    @Test
    void addToNoAnimListTakesTheRestOfTheLineAndNeedsAnId() throws Exception {
        String out = session("/addToNoAnimList minecraft:oak log", "/addToNoAnimList", "/noSuchCommand");
        assertTrue(out.contains("[toast] DisableAnimations: Successfully added minecraft:oak log to no animation list"));
        assertEquals(2, printed(out, "[chat] Unknown or incomplete command").size());
        assertEquals("[\"minecraft:oak log\"]", config().get("noAnimItems").toString());
    }

    @Test
    void fallingSoundPlaysWhileFallingFastAndStopsOnLandingOrToggleOff() throws Exception {
        String out = session("/toggleFallingSfx", "fall -0.5", "fall -1.2", "fall -1.5", "land", "fall -1.2", "/toggleFallingSfx",
                "fall -1.3", "/toggleFallingSfx");
        assertEquals(List.of("play", "stop", "play", "stop", "play"), printed(out, "[sound] ").stream().map(line -> line.split(" ")[0]).toList());
        assertToggled(out, "Enabled falling sound.", "FallingSfx");
    }

    @Test
    void configComesBackAfterARestart() throws Exception {
        session("/noDrop", "/noUse", "/addToNoAnimList sword");
        assertEquals(List.of("not swinging", "not swinging"), printed(session("hold iron_sword", "drop", "use"), "[hand] "));
    }

    @Test
    void configWithMissingKeysReadsThemAsOffAndABrokenOneGivesTheToast() throws Exception {
        Path file = dir.resolve("config/da_config.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"noUseAnimEnabled\":true,\"noAnimItems\":[\"stick\"]}");
        session("");
        assertEquals("{\"dropCancelEnabled\":false,\"noUseAnimEnabled\":true,\"noSwingingEnabled\":false,\"FallingSfx\":false,"
                + "\"noAnimItems\":[\"stick\"]}", Files.readString(file));

        Files.writeString(file, "{\"dropCancelEnabled\":true,");
        String out = session("drop");
        assertEquals(List.of("DisableAnimations: Failed to load config."), printed(out, "[toast] "));
        assertEquals(List.of("swinging"), printed(out, "[hand] "));
        assertTrue(!config().get("dropCancelEnabled").getAsBoolean());
    }

    @Test
    void badgeShowsBeforeTheTwoNamedPlayersOnly() throws Exception {
        assertTrue(run("BadgePlayerOne", "").contains("[world] <GOLD ITALIC>★ </>BadgePlayerOne joined"));
        assertTrue(run("BadgePlayerTwo", "").contains("[world] <GREEN ITALIC>★ </>BadgePlayerTwo joined"));
        assertTrue(run("Steve", "").contains("[world] Steve joined"));
    }
}
