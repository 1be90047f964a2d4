/* Stand-in for Minecraft's EndPortalFrameBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

public class EndPortalFrameBlock {
}
