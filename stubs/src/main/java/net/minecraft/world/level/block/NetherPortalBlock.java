/* Stand-in for Minecraft's NetherPortalBlock: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class NetherPortalBlock extends Block implements Portal {
    public static final Property<Direction.Axis> AXIS = new Property<>("axis", List.of(Direction.Axis.X, Direction.Axis.Z));
    public NetherPortalBlock() {
        super("glass", false, Map.of(AXIS, Direction.Axis.X));
    }
    /** Overworld and Nether swap, x and z scaled 1:8; no portal is searched for or built at the far side. */
    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        boolean toNether = level.dimension() != Level.NETHER;
        ServerLevel dest = level.getServer().getLevel(toNether ? Level.NETHER : Level.OVERWORLD);
        if (dest == null) return null;
        double f = toNether ? 1 / 8.0 : 8.0;
        return new TeleportTransition(dest, new Vec3(entity.getX() * f, entity.getY(), entity.getZ() * f));
    }
}
