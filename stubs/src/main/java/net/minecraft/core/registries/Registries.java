/* Stand-in for Minecraft's Registries: only the members the mod calls, written from its calls. */
package net.minecraft.core.registries;

public class Registries {
}
