/* Stand-in for Minecraft's Portal: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;

public interface Portal {
    /** Where an entity using the portal block at pos in level ends up, or null for nowhere. */
    TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);
}
