// Stand-in for Minecraft's Registry (not served): values by their full id, such as minecraft:diamond_sword.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Missing id gives null; Minecraft gives air.
 */
public class Registry<T> {
    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, String> keys = new HashMap<>();

    public T register(String id, T value) {
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T get(String id) {
        return byId.get(id);
    }

    public String getKey(T value) {
        return keys.get(value);
    }
}
