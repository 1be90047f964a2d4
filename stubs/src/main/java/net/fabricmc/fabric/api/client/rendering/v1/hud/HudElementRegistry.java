/* Stand-in for Fabric API's HudElementRegistry: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

/** HUD layers in drawing order: the vanilla ones first, then those added last. */
public class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();
    static {
        for (Identifier id : List.of(VanillaHudElements.HOTBAR, VanillaHudElements.ARMOR_BAR, VanillaHudElements.HEALTH_BAR,
                VanillaHudElements.FOOD_BAR, VanillaHudElements.INFO_BAR, VanillaHudElements.EXPERIENCE_LEVEL, VanillaHudElements.BOSS_BAR)) {
            ELEMENTS.put(id, (g, delta) -> {
                throw new UnsupportedOperationException("Gui " + id.getPath());
            });
        }
    }
    // The layers in drawing order, for the host's frame.
    public static synchronized java.util.List<HudElement> elements() {
        return java.util.List.copyOf(ELEMENTS.values());
    }
    public static synchronized void addLast(Identifier id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) throw new IllegalArgumentException("HUD element " + id + " already exists");
    }
    public static synchronized void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        HudElement original = ELEMENTS.get(id);
        if (original == null) throw new IllegalArgumentException("No HUD element " + id);
        ELEMENTS.put(id, replacer.apply(original));
    }
}
