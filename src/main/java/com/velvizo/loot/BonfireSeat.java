package com.velvizo.loot;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An invisible, invulnerable seat under a player resting at a bonfire. Dismounting despawns it.
 * While occupied it makes nearby mobs drop the rider as a target, removes nearby hostiles and
 * puffs smoke over the bonfire.
 */
public class BonfireSeat extends Entity {
    /**
     * 6000 ticks, five minutes, before the seat despawns even with a rider.
     */
    private static final int MAX_LIFE = 20 * 300;
    /**
     * Used to inflate the rider's box, so the peace area is a box reaching 20 blocks out on every
     * side.
     */
    private static final double PEACE_RADIUS = 20;
    /** Radius cleared of non-persistent, unnamed hostiles while seated. */
    private static final double DESPAWN_RADIUS = 5;

    private BlockPos bonfire = BlockPos.ZERO;

    public BonfireSeat(EntityType<? extends BonfireSeat> type, Level level) {
        super(type, level);
        setNoGravity(true);
        setInvisible(true);
    }

    public void setBonfire(BlockPos pos) {
        bonfire = pos.immutable();
    }

    public BlockPos getBonfire() {
        return bonfire;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        // A missing key reads as 0, which unpacks to BlockPos.ZERO.
        bonfire = BlockPos.of(in.read("Bonfire", Codec.LONG).orElse(0L));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("Bonfire", Codec.LONG, bonfire.asLong());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Rejects all damage, so the seat cannot be broken while resting.
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dims, float scale) {
        // The rider sits at the seat's own position, with no offset.
        return Vec3.ZERO;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level)) {
            return;
        }
        // A seat loaded from save has no rider, so it despawns on its first server tick.
        if (getPassengers().isEmpty() || tickCount > MAX_LIFE) {
            // Idle timeout / dismounted / reloaded with no rider: despawn.
            ejectPassengers();
            discard();
            return;
        }
        if (getPassengers().get(0) instanceof ServerPlayer rider) {
            // Within the peace radius, mobs stop targeting the rider.
            AABB area = rider.getBoundingBox().inflate(PEACE_RADIUS);
            // Squared to compare with distanceToSqr: 5 blocks becomes 25, a sphere inside the
            // larger box.
            double despawnSq = DESPAWN_RADIUS * DESPAWN_RADIUS;
            for (Mob mob : level.getEntitiesOfClass(Mob.class, area)) {
                // Only targets aimed at this rider are cleared; mobs keep other targets.
                if (mob.getTarget() == rider) mob.setTarget(null);
                // Despawn only close hostiles that are neither persistent nor named.
                if (mob instanceof Enemy && !mob.isPersistenceRequired()
                        && !mob.hasCustomName() && mob.distanceToSqr(rider) <= despawnSq) {
                    level.sendParticles(ParticleTypes.POOF,
                            mob.getX(), mob.getY() + 0.5, mob.getZ(), 8, 0.2, 0.3, 0.2, 0.02);
                    mob.discard();
                }
            }
        }
        double x = bonfire.getX() + 0.5;
        double y = bonfire.getY() + 0.7;
        double z = bonfire.getZ() + 0.5;
        // Cosy smoke, thicker than a campfire, rising over the bonfire.
        level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 4, 0.22, 0.1, 0.22, 0.012);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 3, 0.18, 0.05, 0.18, 0.02);
        // Extra plain smoke only every fourth tick.
        if (tickCount % 4 == 0) {
            level.sendParticles(ParticleTypes.SMOKE, x, y + 0.2, z, 6, 0.25, 0.2, 0.25, 0.03);
        }
    }
}
