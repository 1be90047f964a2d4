/* Stand-in for Minecraft's Entity: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements AttachmentTarget {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    /**
     * Every entity waits these 80 ticks at every portal; in Minecraft the wait comes from the
     * portal, and non-players cross at once.
     */
    private static final int PORTAL_WAIT = 80;
    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    private final UUID uuid = new UUID(random.nextLong(), random.nextLong());
    protected final SynchedEntityData entityData;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, noGravity, invisible, invulnerable, sprinting, shiftKeyDown, removed;
    protected double fallDistance;
    public int tickCount, invulnerableTime;
    public boolean hurtMarked;
    private int airSupply = 300, portalTime;
    private double stepDist;
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Component customName;
    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(ValueInput in);
    protected abstract void addAdditionalSaveData(ValueOutput out);
    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);
    // The client never applies damage itself; the server decides.
    public boolean hurtOrSimulate(DamageSource source, float amount) {
        return level instanceof ServerLevel sl && hurtServer(sl, source, amount);
    }
    public EntityType<?> getType() { return type; }
    // Generic so that `ServerLevel l = serverPlayer.level()` compiles while `level() instanceof ServerLevel`
    // stays legal under Java 17 (a covariant ServerLevel override would make that pattern an error).
    @SuppressWarnings("unchecked")
    public <L extends Level> L level() { return (L) level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public double getEyeY() { return y + getDimensions().eyeHeight(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean onGround() { return onGround; }
    // Yaw 0 faces +Z; forward is (-sin yaw, cos yaw).
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public EntityDimensions getDimensions() { return type.getDimensions(); }
    public float getBbWidth() { return getDimensions().width(); }
    public float getBbHeight() { return getDimensions().height(); }
    public AABB getBoundingBox() {
        double h = getBbWidth() / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + getBbHeight(), z + h);
    }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() {
        removed = true;
        ejectPassengers();
        stopRiding();
    }
    public boolean addTag(String tag) { return tags.add(tag); }
    public void setNoGravity(boolean b) { noGravity = b; }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean b) { sprinting = b; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    /**
     * Only the shift key counts here, whereas Minecraft checks the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    /**
     * Any fluid at the feet block counts, lava included; Minecraft's check is for water only.
     */
    public boolean isInWater() { return !level.getBlockState(blockPosition()).getFluidState().isEmpty(); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }
    public boolean isPickable() { return false; }
    public boolean hasCustomName() { return customName != null; }
    public Component getName() { return hasCustomName() ? customName : Component.literal(type.toString()); }
    public List<Entity> getPassengers() { return Collections.unmodifiableList(passengers); }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    /**
     * No canRide or passenger-capacity check runs here, unlike Minecraft, which refuses such rides
     * unless forced.
     */
    public boolean startRiding(Entity v) {
        if (v == this || v == vehicle) return false;
        stopRiding();
        vehicle = v;
        v.passengers.add(this);
        v.positionRider(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    // A client's copy of a rider rides what the server's one rides; the vehicle's rider list stays the server's.
    protected void rideAs(Entity server) {
        vehicle = server.vehicle;
    }
    // Moving to another level: a server entity leaves the old level's list for the new one's (the client's
    // player just shows the new level).
    public void setLevel(Level to) {
        Level from = level;
        level = to;
        if (from instanceof ServerLevel old && to instanceof ServerLevel now && old != now) now.takeFrom(old, this);
    }
    public void ejectPassengers() {
        for (Entity p : List.copyOf(passengers)) p.stopRiding();
    }
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dims, float scale) {
        return new Vec3(0, dims.height() * scale, 0);
    }
    protected void positionRider(Entity p) {
        Vec3 a = getPassengerAttachmentPoint(p, getDimensions(), 1.0f);
        p.setPos(x + a.x, y + a.y, z + a.z);
    }
    public void tick() {
        baseTick();
    }
    /**
     * No fire or fluid updates happen here, unlike Minecraft's baseTick.
     */
    public void baseTick() {
        tickCount++;
        yRotO = yRot;
        if (invulnerableTime > 0) invulnerableTime--;
        handlePortal();
        for (Entity p : passengers) positionRider(p);
    }
    // Standing in a portal block for PORTAL_WAIT ticks asks the portal for a destination.
    protected void handlePortal() {
        if (!(level instanceof ServerLevel sl) || isPassenger()) return;
        BlockPos pos = blockPosition();
        if (!(sl.getBlockState(pos).getBlock() instanceof Portal portal)) {
            portalTime = 0;
            return;
        }
        if (++portalTime < PORTAL_WAIT) return;
        portalTime = 0;
        TeleportTransition t = portal.getPortalDestination(sl, this, pos);
        if (t != null) teleport(t);
    }
    /**
     * The same object moves, and the transition's rotation and motion are ignored; Minecraft
     * applies both, copies non-player entities into the new level and sets a portal cooldown.
     */
    private void teleport(TeleportTransition t) {
        setLevel(t.newLevel());
        Vec3 p = t.position();
        setPos(p.x, p.y, p.z);
    }
    // Moves by d (horizontal part scaled by the block speed factor); a fall stops on the first block with a
    // collision box between the old and the new feet height.
    public void move(Vec3 d) {
        // Walls never block horizontal movement here; Minecraft collides on every axis.
        double nx = x + d.x * getBlockSpeedFactor(), nz = z + d.z * getBlockSpeedFactor(), ny = y + d.y;
        BlockPos below = null;
        for (int by = (int) Math.floor(y - 1.0E-4); d.y <= 0 && below == null && by >= Math.floor(ny - 1.0E-4); by--) {
            BlockPos p = BlockPos.containing(nx, by, nz);
            if (!level.getBlockState(p).getCollisionShape(level, p).isEmpty()) below = p;
        }
        boolean landed = below != null && !onGround && fallDistance > 0;
        if (below != null) ny = below.getY() + 1.0;
        else if (d.y < 0) fallDistance -= d.y;
        onGround = below != null;
        double walked = Math.sqrt((nx - x) * (nx - x) + (nz - z) * (nz - z));
        setPos(nx, ny, nz);
        // The fall is checked where the entity lands, after it has moved there.
        if (landed) causeFallDamage(fallDistance, 1.0f, damageSources().fall());
        if (onGround) fallDistance = 0;
        if (onGround && (stepDist += walked) > 1.0) {
            stepDist = 0;
            walkingStepSound(below, level.getBlockState(below));
        }
    }
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }
    protected void walkingStepSound(BlockPos pos, BlockState state) {
        level.playSound(null, pos, state.getBlock().soundType.getStepSound(), SoundSource.BLOCKS, 0.15f, 1.0f);
    }
    /**
     * Only the block half a block below the feet is read; Minecraft reads the feet block first.
     */
    protected float getBlockSpeedFactor() {
        return level.getBlockState(BlockPos.containing(x, y - 0.5, z)).getBlock().getSpeedFactor();
    }
    public boolean isNoGravity() { return noGravity; }
}
