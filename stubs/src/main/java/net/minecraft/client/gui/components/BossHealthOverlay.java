/* Stand-in for Minecraft's BossHealthOverlay: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    // Boss bars shown, by event id, in the order they appeared.
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();
}
