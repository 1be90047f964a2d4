/* Stand-in for Fabric API's PlayerBlockBreakEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PlayerBlockBreakEvents {
    // the block breaks only if every listener allows it; blockEntity may be null
    public static final Event<Before> BEFORE = new Event<>(ls -> (level, player, pos, state, blockEntity) -> {
        for (Before l : ls) if (!l.beforeBlockBreak(level, player, pos, state, blockEntity)) return false;
        return true;
    });
    @FunctionalInterface
    public interface Before {
        boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
