/* Stand-in for Minecraft's EndPortalBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

public class EndPortalBlock {
}
