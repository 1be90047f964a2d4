/* Stand-in for Minecraft's InteractionResult: only the members the mod calls, written from its calls. */
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, CONSUME
}
