/* Stand-in for Minecraft's BossHealthOverlay: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;

public class BossHealthOverlay {
    // Boss bars shown, by event id, in the order they appeared.
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    // What the server's boss events tell this client: a bar per boss it sees (its name and health
    // fraction); the bar of a boss no longer seen goes away.
    public void update(List<? extends LivingEntity> bosses) {
        Set<UUID> seen = new HashSet<>();
        for (LivingEntity b : bosses) {
            seen.add(b.getUUID());
            float progress = b.getHealth() / b.getMaxHealth();
            LerpingBossEvent e = events.computeIfAbsent(b.getUUID(), id -> new LerpingBossEvent(b.getName(), progress));
            e.setName(b.getName());
            e.setProgress(progress);
        }
        events.keySet().retainAll(seen);
    }

    public List<LerpingBossEvent> events() {
        return List.copyOf(events.values());
    }
}
