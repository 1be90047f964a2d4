/* Stand-in for Minecraft's LivingEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final Codec<Float> FLOAT = Codec.of(v -> v, o -> ((Number) o).floatValue());
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain brain = new Brain();
    private float health;
    public int hurtTime, deathTime, swingTime;
    public boolean swinging;
    public InteractionHand swingingArm;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, xxa, yya, zza;
    protected boolean jumping;
    private boolean dead;
    private ItemStack useItem = ItemStack.EMPTY;
    private LivingEntity lastHurtByMob;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.baseValues(type).forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = getMaxHealth();
    }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }
    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        in.read("Health", FLOAT).ifPresent(this::setHealth);
    }
    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("Health", FLOAT, health);
    }
    // What the server tells a client of its player each tick: health (and the hurt it shows), attributes and equipment.
    public void copyServerState(LivingEntity from) {
        health = from.health;
        hurtTime = from.hurtTime;
        attributes.clear();
        attributes.putAll(from.attributes);
        equipment.clear();
        equipment.putAll(from.equipment);
        rideAs(from);
    }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.get(attribute).getValue(); }
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(getMaxHealth(), h)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    @Override public EntityDimensions getDimensions() { return super.getDimensions().scale(getScale()); }
    public Brain getBrain() { return brain; }
    public LivingEntity getKillCredit() { return lastHurtByMob; }
    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    // On the server, a stack's attribute modifiers for the slot apply while it is there (the old stack's are
    // removed); a client learns its attributes from the server.
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = equipment.put(slot, stack);
        if (level().isClientSide()) return;
        ItemAttributeModifiers was = old == null ? null : old.get(DataComponents.ATTRIBUTE_MODIFIERS);
        ItemAttributeModifiers now = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (was != null && was.slot() == slot) getAttribute(was.attribute()).removeModifier(was.modifier().id());
        if (now != null && now.slot() == slot) getAttribute(now.attribute()).addTransientModifier(now.modifier());
    }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }
    public void setYBodyRot(float r) { yBodyRot = r; }
    public void setYHeadRot(float r) { yHeadRot = r; }
    public void setXxa(float v) { xxa = v; }
    public void setYya(float v) { yya = v; }
    public void setZza(float v) { zza = v; }
    public void setJumping(boolean b) { jumping = b; }
    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
        swingTime = 0;
    }
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) useItem = stack;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }
    public boolean isBlocking() { return isUsingItem() && useItem.has(DataComponents.BLOCKS_ATTACKS); }
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // In this stub a hit that lands while the cooldown is above 10 is dropped whole; Minecraft
        // lets it through when it is larger than the last hit and deals only the difference, so a
        // hit of 7 after one of 5 deals 2.
        if (isInvulnerable() || isDeadOrDying() || invulnerableTime > 10) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        amount = getDamageAfterArmorAbsorb(source, amount - applyItemBlocking(level, source, amount));
        if (amount <= 0) return false;
        invulnerableTime = 20;
        hurtTime = 10;
        if (source.getEntity() instanceof LivingEntity by) lastHurtByMob = by;
        Entity direct = source.getDirectEntity();
        if (direct != null) knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        setHealth(health - amount);
        if (!isDeadOrDying()) playSound(getHurtSound(source));
        else if (allowDeath(source, amount)) die(source);
        return true;
    }
    // Nothing vetoes a mob's death; a server player asks the death listeners.
    protected boolean allowDeath(DamageSource source, float amount) {
        return true;
    }
    // Blocking with a blocks-attacks item stops all of a hit that comes from in front.
    protected float applyItemBlocking(ServerLevel level, DamageSource source, float amount) {
        if (amount <= 0 || !isBlocking()) return 0;
        Entity by = source.getDirectEntity();
        if (by != null) {
            Vec3 look = getLookAngle(), to = by.position().subtract(position());
            if (look.x * to.x + look.z * to.z <= 0) return 0;
        }
        useItem.get(DataComponents.BLOCKS_ATTACKS).onBlocked(level, this);
        return amount;
    }
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        // In this stub, armor takes its points/25 of any hit, capped at 20 points, so with 10
        // armor a hit of 5 becomes 5 × 0.6 = 3. Minecraft's formula also weighs the hit against
        // armor toughness, and some sources, drowning among them, bypass armor.
        return amount * (1.0f - Math.min(20, getArmorValue()) / 25.0f);
    }
    // Pushes away from (x, z), the direction towards the attacker.
    public void knockback(double strength, double x, double z) {
        if (strength <= 0 || x * x + z * z < 1.0E-10) return;
        hurtMarked = true;
        Vec3 d = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(d.x / 2 - push.x, onGround() ? Math.min(0.4, d.y / 2 + strength) : d.y, d.z / 2 - push.z);
    }
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        playSound(getDeathSound());
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }
    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
        if (damage <= 0 || !(level() instanceof ServerLevel sl)) return false;
        hurtServer(sl, source, damage);
        return true;
    }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }
    protected SoundSource getSoundSource() { return SoundSource.HOSTILE; }
    private void playSound(SoundEvent sound) {
        if (sound != null) level().playSound(null, blockPosition(), sound, getSoundSource(), 1.0f, 1.0f);
    }
    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, 0.42, v.z);
    }
    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (swinging && ++swingTime >= 6) swinging = false;
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        aiStep();
        if (isDeadOrDying()) tickDeath();
    }
    protected void tickDeath() {
        if (++deathTime >= 20) discard();
    }
    // Breath: with the eyes in water it runs down one a tick, and at -20 the entity takes 2 drowning
    // damage and starts again from 0; out of water it refills by 4 a tick.
    @Override
    public void baseTick() {
        super.baseTick();
        // Any fluid at eye level uses up breath in this stub, lava included; Minecraft only does
        // so in water.
        if (!level().getBlockState(BlockPos.containing(getX(), getEyeY(), getZ())).getFluidState().isEmpty()) {
            setAirSupply(getAirSupply() - 1);
            if (getAirSupply() <= -20) {
                setAirSupply(0);
                if (level() instanceof ServerLevel sl) hurtServer(sl, damageSources().drown(), 2.0f);
            }
        } else if (getAirSupply() < getMaxAirSupply()) {
            setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
        }
    }
    public void aiStep() {
        if (isDeadOrDying()) {
            xxa = zza = 0;
            jumping = false;
        } else if (level() instanceof ServerLevel) {
            serverAiStep();
        }
        if (jumping && onGround()) jumpFromGround();
        if (!isPassenger()) travel(new Vec3(xxa, yya, zza));
    }
    protected void serverAiStep() {
    }
    // Input x strafes left, z walks forward along the yaw; ground friction and gravity per tick.
    protected void travel(Vec3 input) {
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED);
        double yaw = Math.toRadians(getYRot()), sin = Math.sin(yaw), cos = Math.cos(yaw);
        Vec3 v = getDeltaMovement();
        Vec3 m = new Vec3(v.x + (input.x * cos - input.z * sin) * speed, v.y, v.z + (input.z * cos + input.x * sin) * speed);
        move(m);
        double vy = onGround() ? 0 : isNoGravity() ? m.y : (m.y - 0.08) * 0.98;
        setDeltaMovement(m.x * 0.546, vy, m.z * 0.546);
    }
}
