/* Stand-in for Minecraft's EnderMan: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster;

public class EnderMan {
}
