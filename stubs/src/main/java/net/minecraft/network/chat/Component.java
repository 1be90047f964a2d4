/* Stand-in for Minecraft's Component: only the members the mod calls, written from its calls. */
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
    String getString();
}
