package com.velvizo.warp;

import com.velvizo.item.Estus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

/**
 * Drives warp and death-respawn transitions: a lead-in, fade to black, teleport, then fade back.
 *
 * <p>During the transition the player is held in place (delta movement zeroed every server tick)
 * and made invulnerable; the server tick rate is frozen from the end of the lead until the
 * teleport. After completion, the prior invulnerable flag is restored.
 */
public final class Warp {
    private Warp() {
    }

    // tick timings (server ticks)
    private static final int DEATH_LEAD_TICKS = 110;                  // lead before the fade on death
    private static final int WARP_LEAD_TICKS  = 8;                    // lead before the fade on a warp
    private static final int FADE_IN_TICKS    = 20;                   // fade TO black
    private static final int BLACK_TICKS      = 80;                   // hold at black
    private static final int FADE_OUT_TICKS   = 20;                   // fade FROM black

    /** Per-player warps waiting out a short smoke delay before the transition begins. */
    private static final class Pending {
        final ServerLevel level;
        final double x;
        final double y;
        final double z;
        final float yaw;
        final float pitch;
        final BlockPos smokeOrigin;
        int delay;

        Pending(ServerLevel level, double x, double y, double z, float yaw, float pitch, int delay,
                BlockPos smokeOrigin) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.delay = delay;
            this.smokeOrigin = smokeOrigin;
        }
    }

    /**
     * Both maps are keyed by player UUID, so each player has at most one running transition and
     * one pending warp.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private static final class State {
        final ServerLevel destLevel;
        final double x;
        final double y;
        final double z;
        final float yaw;
        final float pitch;
        final boolean death;
        final boolean wasInvulnerable;
        int elapsed = 0;
        boolean teleported = false;
        boolean frozen = false;

        State(ServerLevel destLevel, double x, double y, double z, float yaw, float pitch,
                boolean death, boolean wasInvulnerable) {
            this.destLevel = destLevel;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.death = death;
            this.wasInvulnerable = wasInvulnerable;
        }
    }

    /** True while {@code player} has a warp/fade in progress. */
    public static boolean isTransitioning(ServerPlayer player) {
        return STATES.containsKey(player.getUUID());
    }

    /**
     * Begin a warp/respawn to ({@code destLevel}, {@code x,y,z}, {@code yaw,pitch}). No-op if the
     * player is already transitioning.
     */
    public static void startTransition(ServerPlayer player, ServerLevel destLevel,
                                       double x, double y, double z, float yaw, float pitch,
                                       boolean death) {
        // The old invulnerable flag is saved before it is forced to true, so the end of the
        // transition restores the pre-warp value.
        if (STATES.containsKey(player.getUUID())) return;
        STATES.put(player.getUUID(), new State(destLevel, x, y, z, yaw, pitch, death, player.isInvulnerable()));
        player.setInvulnerable(true);
        player.setDeltaMovement(Vec3.ZERO);
        ServerPlayNetworking.send(player, new TransitionStartPayload(death));
    }

    /**
     * Start a death transition to the player's respawn point, or to the world spawn if the player
     * has none or its dimension is unavailable.
     */
    public static void deathRespawn(MinecraftServer server, ServerPlayer player) {
        ServerLevel destLevel = server.overworld();
        // The fallback is the overworld's world spawn, used when the player has no respawn point
        // or its dimension is not loaded.
        BlockPos destPos = destLevel.getRespawnData().pos();

        ServerPlayer.RespawnConfig respawn = player.getRespawnConfig();
        if (respawn != null) {
            LevelData.RespawnData data = respawn.respawnData();
            ServerLevel level = server.getLevel(data.dimension());
            if (level != null) {
                destLevel = level;
                destPos = data.pos();
            }
        }

        // Health is set to 1 for the length of the transition; full health is restored at the
        // teleport.
        player.setHealth(1.0f);
        // x and z are moved to the block centre; y is used as is.
        startTransition(player, destLevel, destPos.getX() + 0.5, destPos.getY(), destPos.getZ() + 0.5,
                player.getYRot(), player.getXRot(), true);
    }

    /**
     * Schedule a warp that begins after {@code delayTicks}, emitting smoke at {@code smokeOrigin}
     * (if not null) meanwhile. No-op if the player is already transitioning, and cancelled if they
     * log out before it fires.
     */
    public static void scheduleWarp(ServerPlayer player, ServerLevel level, double x, double y, double z,
                                    float yaw, float pitch, int delayTicks, BlockPos smokeOrigin) {
        // A second call for the same player replaces any earlier pending warp, because put
        // overwrites the entry.
        if (STATES.containsKey(player.getUUID())) return;
        PENDING.put(player.getUUID(), new Pending(level, x, y, z, yaw, pitch, delayTicks, smokeOrigin));
    }

    /** Advances pending warps and running transitions once per server tick. */
    public static void tick(MinecraftServer server) {
        // Fire any pending warp whose delay has elapsed.
        if (!PENDING.isEmpty()) {
            Iterator<Map.Entry<UUID, Pending>> pit = PENDING.entrySet().iterator();
            while (pit.hasNext()) {
                Map.Entry<UUID, Pending> entry = pit.next();
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                Pending pw = entry.getValue();
                if (player == null) {
                    pit.remove();
                    continue;
                }
                if (pw.smokeOrigin != null) emitWarpSmoke(player, pw.smokeOrigin);
                // The delay is decremented before the test: a delay of 5 gives smoke on five ticks
                // and starts on the fifth; 0 or less starts on the first tick.
                if (--pw.delay <= 0) {
                    pit.remove();
                    // The new state is added before the STATES loop below, so it already advances
                    // to elapsed 1 on this same tick.
                    startTransition(player, pw.level, pw.x, pw.y, pw.z, pw.yaw, pw.pitch, false);
                }
            }
        }

        if (STATES.isEmpty()) return;
        Iterator<Map.Entry<UUID, State>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, State> entry = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            State st = entry.getValue();
            if (player == null) {
                // A player who left still releases any freeze their state holds, so the server
                // tick rate is not left frozen. The state is kept: the transition goes on when
                // they are back, and its end restores their invulnerable flag and health.
                unfreeze(server, st);
                continue;
            }
            st.elapsed++;

            // Hold the player in place while the transition runs.
            player.setDeltaMovement(Vec3.ZERO);
            // Invulnerability is set again every tick, so the player stays protected even if
            // something else clears the flag.
            player.setInvulnerable(true);

            int lead = st.death ? DEATH_LEAD_TICKS : WARP_LEAD_TICKS;
            // Warp: teleport at tick 8+20+80 = 108 and end at 128. Death: teleport at 110+20+80 =
            // 210 and end at 230.
            int teleportTick = lead + FADE_IN_TICKS + BLACK_TICKS;
            int endTick = teleportTick + FADE_OUT_TICKS;

            // Once the lead is over, freeze the server tick rate until the teleport, unless it is
            // already frozen (by an operator or another transition), whose freeze is not ours to
            // release.
            if (!st.frozen && !st.teleported && st.elapsed >= lead && !server.tickRateManager().isFrozen()) {
                server.tickRateManager().setFrozen(true);
                st.frozen = true;
            }

            // At the end of the black hold, teleport.
            if (!st.teleported && st.elapsed >= teleportTick) {
                // An empty relative-flag set means x, y, z, yaw and pitch are all absolute values.
                player.teleportTo(st.destLevel, st.x, st.y, st.z, Set.of(), st.yaw, st.pitch, false);
                player.setDeltaMovement(Vec3.ZERO);
                if (st.death) {
                    // A death respawn restores full health and refills the Estus flask.
                    player.setHealth(player.getMaxHealth());
                    Estus.refill(player);
                }
                // Release the freeze so server time resumes at the destination.
                unfreeze(server, st);
                st.teleported = true;
            }

            // At the end, restore the previous invulnerability and make sure the tick rate is
            // not left frozen.
            if (st.elapsed >= endTick) {
                player.setInvulnerable(st.wasInvulnerable);
                unfreeze(server, st);
                it.remove();
            }
        }
    }

    /** Smoke at {@code origin} and around the warping player. */
    private static void emitWarpSmoke(ServerPlayer player, BlockPos origin) {
        ServerLevel level = player.level();
        double bx = origin.getX() + 0.5;
        double by = origin.getY() + 0.6;
        double bz = origin.getZ() + 0.5;
        level.sendParticles(ParticleTypes.LARGE_SMOKE, bx, by, bz, 7, 0.4, 0.35, 0.4, 0.04);
        level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, bx, by, bz, 5, 0.35, 0.4, 0.35, 0.03);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 6, 0.55, 0.7, 0.55, 0.03);
    }

    /**
     * This only unfreezes when this state set the freeze itself, so calling it repeatedly is
     * harmless.
     */
    private static void unfreeze(MinecraftServer server, State st) {
        if (st.frozen) {
            server.tickRateManager().setFrozen(false);
            st.frozen = false;
        }
    }
}
