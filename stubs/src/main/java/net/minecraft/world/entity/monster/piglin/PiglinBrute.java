/* Stand-in for Minecraft's PiglinBrute: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.piglin;

public class PiglinBrute {
}
