/* Stand-in for Minecraft's WrappedGoal: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
}
