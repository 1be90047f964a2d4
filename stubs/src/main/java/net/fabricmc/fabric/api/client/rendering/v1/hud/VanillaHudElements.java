/* Stand-in for Fabric API's VanillaHudElements: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/**
 * Only a subset of the real class's vanilla layer ids is declared here.
 */
public class VanillaHudElements {
    public static final Identifier HOTBAR = Identifier.fromNamespaceAndPath("minecraft", "hotbar");
    public static final Identifier ARMOR_BAR = Identifier.fromNamespaceAndPath("minecraft", "armor_bar");
    public static final Identifier HEALTH_BAR = Identifier.fromNamespaceAndPath("minecraft", "health_bar");
    public static final Identifier FOOD_BAR = Identifier.fromNamespaceAndPath("minecraft", "food_bar");
    public static final Identifier INFO_BAR = Identifier.fromNamespaceAndPath("minecraft", "info_bar");
    public static final Identifier EXPERIENCE_LEVEL = Identifier.fromNamespaceAndPath("minecraft", "experience_level");
    public static final Identifier BOSS_BAR = Identifier.fromNamespaceAndPath("minecraft", "boss_bar");
}
