/* Stand-in for Minecraft's KeyMapping: only the members the mod calls, written from its calls. */
package net.minecraft.client;

public class KeyMapping {
    public record Category(String id) {
        public static final Category GAMEPLAY = new Category("gameplay");
    }
    private final String name;
    private final int key;
    private final Category category;
    // Presses not yet handled; the host's keyboard input adds to it.
    private int clickCount;
    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
