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
    /** Back to the Overworld's spawn point from the End; into the End onto its arrival platform, a 5x5 of
     *  obsidian at x 100, z 0 under free air, made (again) on each arrival. */
    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        ServerLevel dest = level.getServer().getLevel(level.dimension() == Level.END ? Level.OVERWORLD : Level.END);
        if (dest == null) return null;
        BlockPos p = dest.getRespawnData().pos();
        if (dest.dimension() == Level.END) {
            p = new BlockPos(100, 49, 0);
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    for (int dy = -1; dy <= 2; dy++) {
                        dest.setBlock(p.offset(dx, dy, dz), (dy < 0 ? Blocks.OBSIDIAN : Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
        return new TeleportTransition(dest, new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5));
    }
}
