package com.velvizo.hud;

import com.velvizo.sound.VelviZoSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Bonfire ambience. On the client this scans near the player for a lit
 * campfire and keeps the bonfire loop playing at the nearest one; with none
 * in reach it stops, and a nearer campfire takes over.
 */
public final class BonfireAmbience {
    private BonfireAmbience() {}

    /** Horizontal scan reach in blocks. */
    private static final int SCAN_RADIUS = 16;
    /** Vertical scan reach in blocks. */
    private static final int SCAN_VERTICAL = 6;
    /** Ticks between scans (0.5 s). */
    private static final int SCAN_INTERVAL = 10;

    /**
     * Starting at 0 makes the first tick with a world scan at once.
     */
    private static int cooldown = 0;
    private static CampfireSound current;

    /** Client tick: maintain the sound. */
    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // Leaving the world silences the loop instead of leaving it orphaned.
        if (player == null || mc.level == null) { stop(mc); return; }

        // Drop a sound that has already finished so a campfire still in
        // reach starts a fresh loop instead of being taken as playing.
        if (current != null && (current.isStopped() || !mc.getSoundManager().isActive(current))) {
            current = null;
        }

        if (cooldown > 0) { cooldown--; return; }
        // After a scan, the next SCAN_INTERVAL ticks only count down, so a scan runs every
        // SCAN_INTERVAL + 1 ticks.
        cooldown = SCAN_INTERVAL;

        BlockPos nearest = findCampfire(mc, player.blockPosition());
        if (nearest == null) {
            stop(mc);
        } else if (current == null || !nearest.equals(current.pos)) {
            stop(mc);   // silence the old one before starting the new one
            current = new CampfireSound(nearest);
            mc.getSoundManager().play(current);
        }
    }

    private static void stop(Minecraft mc) {
        if (current != null) {
            mc.getSoundManager().stop(current);
            current = null;
        }
    }

    /** The nearest lit campfire within reach, or null. */
    private static BlockPos findCampfire(Minecraft mc, BlockPos origin) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // 16 squared is 256. The box corners lie past this, so the reach is round rather than
        // square, and dy counts toward it too.
        double cap = SCAN_RADIUS * (double) SCAN_RADIUS;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // 33 x 13 x 33 = 14157 block lookups per scan.
        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
            for (int dy = -SCAN_VERTICAL; dy <= SCAN_VERTICAL; dy++) {
                for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                    cursor.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    BlockState bs = mc.level.getBlockState(cursor);
                    // The block type is checked first because getValue throws for a state that
                    // lacks the LIT property.
                    if (!(bs.getBlock() instanceof CampfireBlock) || !bs.getValue(CampfireBlock.LIT)) continue;
                    double dist = origin.distSqr(cursor);
                    // Strict < keeps the first match in dx, dy, dz order when distances tie.
                    if (dist <= cap && dist < bestDist) {
                        bestDist = dist;
                        // A copy is needed because cursor keeps moving.
                        best = cursor.immutable();
                    }
                }
            }
        }
        return best;
    }

    /** The looping bonfire sound, fixed at a campfire's position with
     *  linear attenuation. */
    private static final class CampfireSound extends AbstractTickableSoundInstance {
        /**
         * Compared with the scan result to decide whether to restart the sound.
         */
        private final BlockPos pos;

        CampfireSound(BlockPos pos) {
            super(VelviZoSounds.BONFIRE_AMBIENT, SoundSource.BLOCKS, RandomSource.create());
            this.pos = pos;
            // +0.5 centres the sound in the block.
            this.x = pos.getX() + 0.5;
            this.y = pos.getY() + 0.5;
            this.z = pos.getZ() + 0.5;
            this.volume = 1.0f;
            this.pitch = 1.0f;
            this.looping = true;
            this.delay = 0;
            this.attenuation = SoundInstance.Attenuation.LINEAR;
        }

        @Override
        public void tick() {
            // Stop once the campfire is gone or no longer lit.
            Minecraft mc = Minecraft.getInstance();
            BlockState bs = mc.level == null ? null : mc.level.getBlockState(pos);
            if (bs == null || !(bs.getBlock() instanceof CampfireBlock) || !bs.getValue(CampfireBlock.LIT)) {
                // Once stopped, the outer tick sees isStopped and drops the sound, so a relit
                // campfire starts a fresh loop.
                stop();
            }
        }
    }
}
