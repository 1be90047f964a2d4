/* Stand-in for Minecraft's KeyMapping: only the members the mod calls, written from its calls. */
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    public record Category(String id) {
        public static final Category GAMEPLAY = new Category("gameplay");
    }
    private final String name;
    private final int key;
    private final Category category;
    // Presses not yet handled; the host's keyboard input adds to it.
    private int clickCount;
    // Every mapping by name, vanilla and mod ones, for the host's keyboard.
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    public KeyMapping(String name, int key, Category category) {
        ALL.put(name, this);
        this.name = name;
        this.key = key;
        this.category = category;
    }
    public String getName() {
        return name;
    }
    public int getKey() {
        return key;
    }
    public void click() {
        clickCount++;
    }
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
