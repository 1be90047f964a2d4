package com.velvizo.combat;

import com.velvizo.Play;
import com.velvizo.inv.Equipment;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The combat tests' own corner of the shared game: x 40..60, z -10..10, floor at y 63. */
public final class Arena {
    private Arena() {}

    /** The player at (50, 64, 0) facing +Z: base stats (souls kept), full health and stamina, no gear, buffs, stagger or mobs. */
    public static ServerPlayer reset() {
        ServerPlayer p = Play.host().player;
        p.setDeltaMovement(Vec3.ZERO);
        p.hurtMarked = true;
        Play.run("press ESCAPE", "/tp 50 64 0 0 0");
        mobs().forEach(LivingEntity::discard);
        Stats.set(p, new PlayerStats(Stats.get(p).souls(), 1, 10, 10, 10, 10));
        Stats.setStagger(p, 0);
        LightningBuff.set(p, 0);
        for (var t : List.of(FoodBuffs.DAMAGE, FoodBuffs.DEFENSE)) FoodBuffs.grant(p, t, 0);
        equip(ItemStack.EMPTY);
        Play.run("tick 100");
        p.setHealth(p.getMaxHealth());
        return p;
    }

    /** Equipment: {@code hand} in the right hand, {@code other} in {@code slot}, the rest empty. */
    public static void equip(ItemStack hand, int slot, ItemStack other) {
        Player p = Play.host().player;
        List<ItemStack> list = new ArrayList<>(Collections.nCopies(Equipment.SIZE, ItemStack.EMPTY));
        list.set(slot, other);
        list.set(Equipment.RIGHT_HAND, hand);
        Equipment.setList(p, list);
        Equipment.markDirty(p);
        Play.run("tick 1");
    }

    public static void equip(ItemStack hand) {
        equip(hand, Equipment.RIGHT_HAND, hand);
    }

    /** The health a blow of {@code amount} from a (new, unplaced) mob of {@code type} takes from the player. */
    public static float hurtBy(EntityType<?> type, float amount) {
        ServerPlayer p = Play.host().player;
        var level = Play.host().server.overworld();
        p.setHealth(p.getMaxHealth());
        p.invulnerableTime = 0;
        p.hurtServer(level, p.damageSources().mobAttack((LivingEntity) type.create(level)), amount);
        p.setDeltaMovement(Vec3.ZERO);
        return p.getMaxHealth() - p.getHealth();
    }

    /** Summons a mob at (x, 64, z). */
    public static LivingEntity summon(String type, double x, double z) {
        Play.run("/summon " + type + " " + x + " 64 " + z);
        Vec3 at = new Vec3(x, 64, z);
        return mobs().stream().min(Comparator.comparingDouble(e -> e.position().subtract(at).lengthSqr())).orElseThrow();
    }

    public static List<LivingEntity> mobs() {
        return Play.host().server.overworld().getEntitiesOfClass(LivingEntity.class, new AABB(40, 60, -10, 60, 90, 10))
                .stream().filter(e -> !(e instanceof Player)).toList();
    }
}
