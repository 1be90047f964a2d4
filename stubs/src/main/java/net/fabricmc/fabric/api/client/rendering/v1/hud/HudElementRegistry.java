/* Stand-in for Fabric API's HudElementRegistry: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

/** HUD layers in drawing order: the vanilla ones first, then those added last. */
public class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();
    static {
        // The vanilla layers draw the game's Gui parts.
        ELEMENTS.put(VanillaHudElements.HOTBAR, (g, delta) -> gui().extractHotbar(g));
        ELEMENTS.put(VanillaHudElements.ARMOR_BAR, (g, delta) -> gui().extractArmor(g));
        ELEMENTS.put(VanillaHudElements.HEALTH_BAR, (g, delta) -> gui().extractHealth(g));
        ELEMENTS.put(VanillaHudElements.FOOD_BAR, (g, delta) -> gui().extractFood(g));
        ELEMENTS.put(VanillaHudElements.INFO_BAR, (g, delta) -> gui().extractExperienceBar(g));
        ELEMENTS.put(VanillaHudElements.EXPERIENCE_LEVEL, (g, delta) -> gui().extractExperienceLevel(g));
        ELEMENTS.put(VanillaHudElements.BOSS_BAR, (g, delta) -> gui().extractBossBars(g));
    }
    private static net.minecraft.client.gui.Gui gui() {
        return net.minecraft.client.Minecraft.getInstance().gui;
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
