/* Stand-in for Minecraft's EndPortalBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class EndPortalBlock extends Block implements Portal {
    public EndPortalBlock() {
        super("stone", false, Map.of());
    }
    /** Into the End from anywhere else, back to the Overworld from the End; lands on the destination's spawn point. */
    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        ServerLevel dest = level.getServer().getLevel(level.dimension() == Level.END ? Level.OVERWORLD : Level.END);
        if (dest == null) return null;
        BlockPos p = dest.getRespawnData().pos();
        return new TeleportTransition(dest, new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5));
    }
}
