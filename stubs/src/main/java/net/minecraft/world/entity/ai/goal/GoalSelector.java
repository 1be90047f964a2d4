/* Stand-in for Minecraft's GoalSelector: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }
    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }
    // Stops goals that can no longer run, starts usable ones (lower number first) whose flags are free or
    // held only by lower-priority goals (those are stopped), then ticks every running goal.
    public void tick() {
        for (WrappedGoal w : availableGoals) if (w.isRunning() && !w.getGoal().canContinueToUse()) w.stop();
        List<WrappedGoal> ordered = availableGoals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList();
        for (WrappedGoal w : ordered) {
            if (w.isRunning() || !w.getGoal().canUse()) continue;
            List<WrappedGoal> holders = ordered.stream().filter(h -> h.isRunning()
                    && !Collections.disjoint(h.getGoal().getFlags(), w.getGoal().getFlags())).toList();
            if (holders.stream().allMatch(h -> h.getPriority() > w.getPriority())) {
                holders.forEach(WrappedGoal::stop);
                w.start();
            }
        }
        for (WrappedGoal w : ordered) if (w.isRunning()) w.getGoal().tick();
    }
}
