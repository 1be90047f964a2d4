package com.velvizo.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Player light. Without a held light source the player still glows a little
 * on their own (BASE_GLOW); a held light source raises that. The light is a
 * {@link Blocks#LIGHT} block placed at eye height, or at the feet if the head
 * cell is not free.
 *
 * <p>Each tick recomputes the desired luminance and the best empty position,
 * and only touches the world when the state actually changes.
 */
public final class PlayerLight {
    /** Baseline luminance when the player holds no light source. */
    private static final int BASE_GLOW = 5;
    /**
     * Bit mask passed to every setBlock call here, made of flag bits 2 and 16. Showcase uses the
     * same value.
     */
    private static final int FLAGS = 18;

    private PlayerLight() {
    }

    /**
     * One placed light block: its dimension, position and LightBlock level. Comparing all three
     * fields decides whether a tick can skip touching the world.
     */
    private record Lit(ResourceKey<Level> dim, BlockPos pos, int level) {
    }

    /** Last light block we placed, per player. */
    private static final Map<UUID, Lit> ACTIVE = new HashMap<>();

    /** Refresh the player's light. Cheap to call every few ticks. */
    public static void tick(ServerPlayer player) {
        ServerLevel level = player.level();
        int lum = desiredLuminance(player);
        // desiredLuminance never returns less than BASE_GLOW, so a position is always sought. want
        // is false only when neither the head cell nor the foot cell is free.
        BlockPos pos = lum > 0 ? bestLightPos(level, player) : null;
        boolean want = pos != null;

        Lit prev = ACTIVE.get(player.getUUID());

        // Nothing to do if already exactly as desired.
        if (prev != null) {
            if (want && prev.dim().equals(level.dimension()) && prev.pos().equals(pos) && prev.level() == lum) {
                return;
            }
            // State changed: drop the old light (use its dim to reach the right level).
            removeLight(level.getServer(), prev);
            // The entry is dropped even when removeLight could not reach the block, for example
            // because its chunk is unloaded.
            ACTIVE.remove(player.getUUID());
        }

        if (want) {
            placeLight(level, pos, lum);
            // An immutable copy is stored so the record cannot change if the computed position was
            // mutable.
            ACTIVE.put(player.getUUID(), new Lit(level.dimension(), pos.immutable(), lum));
        }
    }

    /** Remove any light this player has placed. */
    public static void clear(ServerPlayer player) {
        Lit lit = ACTIVE.remove(player.getUUID());
        if (lit != null) {
            removeLight(player.level().getServer(), lit);
        }
    }

    /** The player's own glow floors at BASE_GLOW; held lights raise it. */
    private static int desiredLuminance(ServerPlayer player) {
        int held = Math.max(itemLight(player.getMainHandItem()), itemLight(player.getOffhandItem()));
        return Math.max(BASE_GLOW, held);
    }

    /**
     * Blocks.LIGHT level for a held item. Full (15) or near-full for proper
     * light sources; dimmer for low-level ones. Other items give 0.
     */
    private static int itemLight(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }
        // Only the registry path is matched, so any namespace's item with a path such as "torch"
        // gives the same level.
        String name = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return switch (name) {
            // Full-output light blocks
            case "torch", "end_rod" -> 14;
            case "lantern", "jack_o_lantern", "glowstone", "sea_lantern", "shroomlight",
                "ochre_froglight", "verdant_froglight", "pearlescent_froglight", "froglight" -> 15;
            // Cooler / dimmer light blocks
            case "soul_torch", "soul_lantern", "crying_obsidian" -> 10;
            case "redstone_torch" -> 7;
            default -> 0; // other items -> no glow
        };
    }

    /**
     * Best EMPTY cell near the player to drop the light in. Eye-level first so
     * the light sits at head height, then foot level.
     */
    private static BlockPos bestLightPos(ServerLevel level, ServerPlayer p) {
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        if (canLight(level, head)) {
            return head;
        }
        BlockPos feet = p.blockPosition();
        return canLight(level, feet) ? feet : null;
    }

    /** A cell we may place light into: loaded chunk, air or an existing light. */
    private static boolean canLight(ServerLevel level, BlockPos pos) {
        if (!level.hasChunkAt(pos)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        // An existing light block counts as free, so the player's previous cell can be reused and
        // re-levelled.
        return state.isAir() || state.is(Blocks.LIGHT);
    }

    private static void placeLight(ServerLevel level, BlockPos pos, int lum) {
        BlockState state = level.getBlockState(pos);
        // Rechecked before writing, so a solid block is never replaced.
        if (state.isAir() || state.is(Blocks.LIGHT)) {
            // LightBlock.LEVEL is limited to 0..15; the clamp keeps at least 1, e.g. 20 becomes
            // 15.
            level.setBlock(pos, Blocks.LIGHT.defaultBlockState()
                .setValue(LightBlock.LEVEL, Mth.clamp(lum, 1, 15)),
                FLAGS);
        }
    }

    private static void removeLight(MinecraftServer server, Lit lit) {
        ServerLevel level = server.getLevel(lit.dim());
        // hasChunkAt is checked first so that removing a light never reads an unloaded chunk.
        if (level == null || !level.hasChunkAt(lit.pos())) {
            return; // can't reach it
        }
        // Only a light block is cleared; anything placed into that cell since is left alone, and so
        // is a light another player's entry still holds.
        boolean shared = ACTIVE.values().stream().anyMatch(o -> o != lit && o.dim().equals(lit.dim()) && o.pos().equals(lit.pos()));
        if (!shared && level.getBlockState(lit.pos()).is(Blocks.LIGHT)) {
            level.setBlock(lit.pos(), Blocks.AIR.defaultBlockState(),
                FLAGS);
        }
    }
}
