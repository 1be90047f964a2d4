package com.velvizo.entity;

import com.mojang.serialization.Codec;
import com.velvizo.item.VelviZoItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A wither knight: a wither skeleton that fights in melee with the Wither Blade and a shield
 * ({@link BlackWitherStrikeGoal}) and, when posted beside a loot chest, walks back to it
 * ({@link GuardPostGoal}).
 */
public class BlackWitherSkeleton extends WitherSkeleton {
    /** Attack pose shown by the renderer: 0 idle, 1 light, 2 heavy, 3 lunge. */
    private static final EntityDataAccessor<Integer> ATTACK_POSE =
            SynchedEntityData.defineId(BlackWitherSkeleton.class, EntityDataSerializers.INT);

    /** The chest this skeleton guards, or null for a free one. */
    private BlockPos guardPost;

    /** A new, unarmed skeleton; {@link #giveGear()} arms it. */
    public BlackWitherSkeleton(EntityType<? extends BlackWitherSkeleton> type, Level level) {
        super(type, level);
    }

    /** Default attributes: a monster's, with the health, damage, speed and follow range its goals read. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.ATTACK_DAMAGE, 9.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new BlackWitherStrikeGoal(this));
        goalSelector.addGoal(5, new GuardPostGoal(this));
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ATTACK_POSE, 0);
    }

    /** Arms the skeleton: the Wither Blade in the main hand and a shield in the off hand. */
    public void giveGear() {
        setItemSlot(EquipmentSlot.MAINHAND, VelviZoItems.createWitherBlade());
        setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
    }

    /** The chest this skeleton guards, or null. */
    public BlockPos getGuardPost() {
        return guardPost;
    }

    /** Posts the skeleton at a chest (null frees it). */
    public void setGuardPost(BlockPos pos) {
        guardPost = pos == null ? null : pos.immutable();
    }

    /** The attack pose, synched to the client for the renderer. */
    public int getAttackPose() {
        return entityData.get(ATTACK_POSE);
    }

    /** Sets the attack pose (0 idle, 1 light, 2 heavy, 3 lunge). */
    public void setAttackPose(int pose) {
        entityData.set(ATTACK_POSE, pose);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        guardPost = in.read("GuardPost", Codec.LONG).map(BlockPos::of).orElse(null);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        if (guardPost != null) out.store("GuardPost", Codec.LONG, guardPost.asLong());
    }
}
