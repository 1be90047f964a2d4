/* Stand-in for Minecraft's BuiltInRegistries: only the members the mod calls, written from its calls. */
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
