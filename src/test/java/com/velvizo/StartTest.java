/*
 * Smoke test of a started game. It grants 100 souls through the mod's console command, ticks once
 * and takes a screenshot. It then checks the printed total, that the HUD drew that same total, and
 * that a newly built wither knight holds both of its own goals in its goal selector.
 */
package com.velvizo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.velvizo.entity.BlackWitherStrikeGoal;
import com.velvizo.entity.GuardPostGoal;
import com.velvizo.entity.BlackWitherSkeleton;
import com.velvizo.loot.VelviZoEntities;
import com.velvizo.mixin.MobAccessor;

import net.minecraft.world.entity.ai.goal.WrappedGoal;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startLoadsTheModAndAppliesItsMixins() {
        String out = Play.run("/velvizo souls 100", "tick 1", "shot target/hud.png");
        // The command prints the new total. The test reuses that captured number, so the HUD check
        // does not depend on souls left by earlier tests.
        Matcher total = Pattern.compile("granted 100 souls \\(total (\\d+)\\)").matcher(out);
        assertTrue(total.find(), out);
        // The HUD's souls counter draws the new total.
        assertTrue(out.contains("text: " + total.group(1) + "\n"), out);
        // The accessor mixin is applied: the skeleton's own goals are in its goal selector.
        BlackWitherSkeleton wither = new BlackWitherSkeleton(VelviZoEntities.BLACK_WITHER_SKELETON, Play.host().server.overworld());
        var goals = ((MobAccessor) wither).velvizo$goalSelector().getAvailableGoals().stream().map(WrappedGoal::getGoal).toList();
        assertTrue(goals.stream().anyMatch(g -> g instanceof BlackWitherStrikeGoal), goals.toString());
        assertTrue(goals.stream().anyMatch(g -> g instanceof GuardPostGoal), goals.toString());
    }
}
