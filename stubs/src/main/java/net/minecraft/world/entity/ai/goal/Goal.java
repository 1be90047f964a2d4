/* Stand-in for Minecraft's Goal: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.ai.goal;

public class Goal {
}
