package com.velvizo.warp;

import com.velvizo.sound.VelviZoSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Lights a bonfire after a delay, then sends the "Bonfire Lit" banner to the player a moment later.
 *  Ticked every server tick. */
public final class BonfireLighting {

    private BonfireLighting() {}

    private static final int TITLE_DELAY = 20; // ticks between lighting and the title

    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private static final class Pending {
        final BlockPos pos;
        int delay;
        boolean lit;
        int titleDelay;

        Pending(BlockPos pos, int delay) {
            this.pos = pos;
            this.delay = delay;
        }
    }

    /** Queue a player's bonfire to light after {@code delay} ticks (idempotent per player). */
    public static void schedule(ServerPlayer player, BlockPos pos, int delay) {
        PENDING.putIfAbsent(player.getUUID(), new Pending(pos.immutable(), delay));
    }

    /** True while a player's bonfire lighting (or its title) is still pending. */
    public static boolean isLighting(ServerPlayer player) {
        return PENDING.containsKey(player.getUUID());
    }

    /** Advance pending lightings once per server tick. */
    public static void tick(MinecraftServer server) {
        if (PENDING.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Pending> entry = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            Pending p = entry.getValue();
            if (player == null) {
                it.remove();
                continue;
            }

            if (!p.lit) {
                if (--p.delay <= 0) {
                    if (light(player, p.pos)) {
                        p.lit = true;
                        p.titleDelay = TITLE_DELAY;
                    } else {
                        it.remove();
                    }
                }
            } else {
                if (--p.titleDelay <= 0) {
                    it.remove();
                    ServerPlayNetworking.send(player, new BonfireLitPayload());
                }
            }
        }
    }

    /** Light the campfire and discover it for this player; false if it's gone / can't light. */
    private static boolean light(ServerPlayer player, BlockPos pos) {
        if (!(player.level() instanceof ServerLevel level)) {
            return false;
        }
        BlockState s = level.getBlockState(pos);
        if (s.getBlock() instanceof CampfireBlock && !s.getValue(CampfireBlock.LIT)) {
            level.setBlock(pos, s.setValue(CampfireBlock.LIT, true), Block.UPDATE_ALL);
            level.playSound(null, pos, VelviZoSounds.BONFIRE_LIT, SoundSource.PLAYERS, 0.9f, 1.0f);
            double x = pos.getX() + 0.5;
            double y = pos.getY() + 0.6;
            double z = pos.getZ() + 0.5;
            level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 170, 0.5, 0.5, 0.5, 0.3);
            level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 110, 0.45, 0.6, 0.45, 0.25);
            level.sendParticles(ParticleTypes.POOF, x, y, z, 60, 0.4, 0.3, 0.4, 0.2);
            Bonfires.remember(player, pos, player.blockPosition());
            return true;
        }
        return false;
    }
}
