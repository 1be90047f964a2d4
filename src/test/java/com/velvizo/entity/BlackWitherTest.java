/*
 * Checks the Black Wither Skeleton in three ways. The summon command must place it armed in front
 * of the player, and its renderer must set the arms to match its attack pose. A shield held up
 * close must draw an off-hand bash that breaks the player's guard. WitherGuards must assign guards
 * to loot chests in newly loaded chunks. The helpers near and hasGoal and the host player P come
 * from SoulsAiTest, and tests that swap equipment copy the list first and set it back afterwards.
 */
package com.velvizo.entity;

import static com.velvizo.entity.SoulsAiTest.P;
import static com.velvizo.entity.SoulsAiTest.hasGoal;
import static com.velvizo.entity.SoulsAiTest.near;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;
import com.velvizo.client.BlackWitherRenderer;
import com.velvizo.hud.Stamina;
import com.velvizo.inv.Equipment;
import com.velvizo.item.VelviZoItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class BlackWitherTest {
    @Test
    void summonedKnightWindsUpWithItsArmsRaisedByPose() {
        // Yaw 0 and pitch 0 face the player toward +z; the knight is expected at z 3.
        String out = Play.run("/tp 75 64 0 0 0", "/velvizo summon");
        assertTrue(out.contains("Summoned a Black Wither Skeleton."), out);
        BlackWitherSkeleton w = near(BlackWitherSkeleton.class);
        assertEquals(3.0, w.getZ(), 1e-9);
        assertTrue(VelviZoItems.isWitherBlade(w.getMainHandItem()));
        assertTrue(w.getOffhandItem().is(Items.SHIELD));
        // A summoned knight must not carry the generic souls melee goal.
        assertFalse(hasGoal(w, SoulsMeleeGoal.class));
        // Up to 60 ticks, stopping as soon as a non-zero pose shows the windup has begun.
        for (int i = 0; i < 60 && w.getAttackPose() == 0; i++) Play.run("tick 1");
        int pose = w.getAttackPose();
        assertNotEquals(0, pose);
        // Drawing a frame makes the model's arm angles read below those of a rendered pose.
        Play.run("shot target/black-wither.png");
        var model = ((BlackWitherRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(w)).getModel();
        // Pose 2 raises both arms to -2.7. Pose 3 puts the right arm at -1.5, and any other
        // non-zero pose puts it at -1.2; in both cases the left arm stays at 0.
        assertEquals(pose == 2 ? -2.7f : pose == 3 ? -1.5f : -1.2f, model.rightArm.xRot);
        assertEquals(pose == 2 ? -2.7f : 0f, model.leftArm.xRot);
        w.discard();
    }

    @Test
    void holdingTheShieldUpCloseEarnsABashAndAGuardBreak() {
        List<ItemStack> saved = new ArrayList<>(Equipment.get(P));
        List<ItemStack> gear = new ArrayList<>(saved);
        // The shield goes into the active left-hand cell: LEFT_HAND is the base index and
        // leftHand() is the offset within it.
        gear.set(Equipment.LEFT_HAND + Equipment.getActive(P).leftHand(), new ItemStack(Items.SHIELD));
        Equipment.setList(P, gear);
        Equipment.markDirty(P);
        // The knight spawns at z 3 with the player at z 0. The player then steps to z 1.5, close
        // in, and holds use for 30 ticks with the shield raised.
        Play.run("tick 1", "/tp 75 64 0 0 0", "hold use 1", "/velvizo summon", "/tp 75 64 1.5 0 0", "hold use 30");
        BlackWitherSkeleton w = near(BlackWitherSkeleton.class);
        // The bash is swung with the off hand, the one holding the shield.
        assertEquals(InteractionHand.OFF_HAND, w.swingingArm);
        assertTrue(Stamina.isGuardBroken());
        // The player started at z 1.5 facing the knight at higher z, so a z below 1.0 means the
        // bash pushed the player back.
        assertTrue(P.getZ() < 1.0, "knocked back");
        w.discard();
        // The broken guard keeps the client from raising the shield, not the server: lower it there too.
        P.stopUsingItem();
        Equipment.setList(P, saved);
        Equipment.markDirty(P);
        Play.run("tick 1");
    }

    @Test
    void lootChestsOfNewChunksGetAGuardThatWalksHome() {
        ServerLevel level = P.level();
        BlockPos chest = new BlockPos(70, 64, 8);
        Play.run("/tp 75 64 0 0 0", "/setblock 70 64 8 chest");
        // Any knight within 14 blocks of the chest counts as its guard for these checks.
        AABB around = new AABB(chest).inflate(14);
        // No loot table, then a chunk loaded again: no guard.
        for (boolean fresh : new boolean[] {true, false}) {
            for (int i = 0; i < 60; i++) {
                WitherGuards.onChunkLoad(level, level.getChunkAt(chest), fresh);
                WitherGuards.tick(level.getServer());
            }
            assertTrue(level.getEntitiesOfClass(BlackWitherSkeleton.class, around).isEmpty());
            ((RandomizableContainerBlockEntity) level.getBlockEntity(chest)).setLootTable(ResourceKey.createRegistryKey(Identifier.parse("x")));
        }
        // A free knight nearby takes the post.
        Play.run("/velvizo summon");
        BlackWitherSkeleton free = near(BlackWitherSkeleton.class);
        // Even on a reload, a knight already in range is given the post.
        WitherGuards.onChunkLoad(level, level.getChunkAt(chest), false);
        WitherGuards.tick(level.getServer());
        assertEquals(chest, free.getGuardPost());
        free.discard();
        // A fresh chunk's chest gets one now and then (8%), armed, beside it.
        for (int i = 0; i < 400 && level.getEntitiesOfClass(BlackWitherSkeleton.class, around).isEmpty(); i++) {
            WitherGuards.onChunkLoad(level, level.getChunkAt(chest), true);
            WitherGuards.tick(level.getServer());
        }
        BlackWitherSkeleton guard = level.getEntitiesOfClass(BlackWitherSkeleton.class, around).get(0);
        assertEquals(chest, guard.getGuardPost());
        // Within 3 blocks (9 squared) of the chest's centre and holding a wither blade.
        assertTrue(guard.distanceToSqr(70.5, 64, 8.5) < 9 && VelviZoItems.isWitherBlade(guard.getMainHandItem()));
        // Without a target, far from the post, it walks back.
        P.setInvulnerable(true);
        // Placed 12 blocks north of the chest.
        guard.setPos(70.5, 64, -3.5);
        Play.run("tick 60");
        P.setInvulnerable(false);
        // Back within 3 blocks of the post; the message reports the z where it stopped.
        assertTrue(guard.distanceToSqr(70.5, 64.5, 8.5) <= 9, guard.position().z + "");
        guard.discard();
        Play.run("/setblock 70 64 8 air");
    }
}
