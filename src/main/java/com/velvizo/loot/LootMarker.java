/*
 * Holds a list of item stacks on an entity that has no gravity and ignores damage, and saves and
 * loads the list under the "Items" key. merge adds a stack into matching existing entries up to
 * their max stack size before appending what is left. On the server it draws a ring of particles
 * every third tick.
 */
package com.velvizo.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Loot ring: a marker entity holding chest contents, shown as a ring of particles. Not an item
 * entity, so hoppers can never pick up the loot.
 */
public class LootMarker extends Entity {
    /**
     * The live list: items() returns it without copying, and loading replaces it.
     */
    private List<ItemStack> items = new ArrayList<>();

    public LootMarker(EntityType<? extends LootMarker> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        // Wrapped in a new ArrayList so merge can append to it. A missing key loads as empty.
        items = new ArrayList<>(in.read("Items", ItemStack.CODEC.listOf()).orElse(List.of()));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("Items", ItemStack.CODEC.listOf(), items);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Returning false ignores every hit.
        return false;
    }

    public List<ItemStack> items() {
        return items;
    }

    /** Stacks {@code stack} into matching contents, then appends any remainder. */
    public void merge(ItemStack stack) {
        if (stack.isEmpty()) return;
        // The argument is copied, so the caller's stack is not changed.
        ItemStack remaining = stack.copy();
        for (ItemStack existing : items) {
            // For example, with 60 of a 64-stack already present, merging 10 moves 4 into that
            // entry. The other 6 go on to later matches or are appended.
            if (ItemStack.isSameItemSameComponents(existing, remaining)) {
                int room = existing.getMaxStackSize() - existing.getCount();
                if (room > 0) {
                    int moved = Math.min(room, remaining.getCount());
                    existing.grow(moved);
                    remaining.shrink(moved);
                    if (remaining.isEmpty()) return;
                }
            }
        }
        items.add(remaining);
    }

    @Override
    public void tick() {
        super.tick();
        // Clients return here. On the server, work happens only when tickCount is a multiple of 3.
        if (!(level() instanceof ServerLevel level) || tickCount % 3 != 0) return;
        // Rotating motes ringing the pile: the loot marker, readable up close.
        int n = 8;
        double r = 0.4;
        for (int i = 0; i < n; i++) {
            // The 8 motes sit 2π/8 apart. The tickCount * 0.05 term turns the ring; at tickCount 3
            // every angle moves 0.15 radians.
            double a = Math.PI * 2 * i / n + tickCount * 0.05;
            level.sendParticles(ParticleTypes.END_ROD,
                    getX() + Math.cos(a) * r, getY() + 0.25, getZ() + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }
    }
}
