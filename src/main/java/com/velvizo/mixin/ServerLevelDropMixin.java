package com.velvizo.mixin;

import com.velvizo.loot.LootMarker;
import com.velvizo.loot.VelviZoEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Captures any {@link ItemEntity} spawned via {@link ServerLevel#addFreshEntity} into a
 * {@link LootMarker} instead of letting the item entity live.
 *
 * <p>Every {@code ItemEntity} entering {@code addFreshEntity} is absorbed, whatever its origin.
 * The call still reports success so callers relying on the boolean are unaffected.
 */
@Mixin(ServerLevel.class)
public class ServerLevelDropMixin {

    @Inject(method = "addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("HEAD"), cancellable = true)
    private void velvizo$captureDrop(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Only item entities are absorbed; everything else spawns normally.
        if (!(entity instanceof ItemEntity item)) return;
        ServerLevel self = (ServerLevel) (Object) this;

        double x = item.getX(), y = item.getY(), z = item.getZ();

        // Reuse an existing marker within 4 blocks so multiple drops stack into a single anchor.
        // Falls back to spawning a fresh marker at ground level.
        AABB lookup = new AABB(x, y, z, x, y, z).inflate(4.0);
        List<LootMarker> nearby = self.getEntitiesOfClass(LootMarker.class, lookup);

        LootMarker marker;
        if (!nearby.isEmpty()) {
            // With several markers in range, the first one returned takes the stack.
            marker = nearby.get(0);
        } else {
            marker = new LootMarker(VelviZoEntities.LOOT_MARKER, self);
            marker.setPos(x, velvizo$groundY(self, x, y, z), z);
            self.addFreshEntity(marker);
        }

        marker.merge(item.getItem());
        // Reports success without adding the item entity, so callers see a normal spawn while the
        // stack lives in the marker.
        cir.setReturnValue(true);
    }

    /**
     * Drops the position down while the block below is empty (at most 32 blocks), so the marker
     * rests on the top solid block.
     */
    @Unique
    private static double velvizo$groundY(ServerLevel level, double x, double y, double z) {
        BlockPos p = BlockPos.containing(x, y, z);
        // Capped at 32 steps, so over a deeper drop the marker stops mid-air.
        for (int i = 0; i < 32 && level.isEmptyBlock(p.below()); i++) {
            p = p.below();          // descend while the spot under is empty → lands ON the top solid block
        }
        // Example: an item at y 70.3 over a top solid block at y 64 gives 65, the block space
        // resting on it.
        return p.getY();
    }
}
