/* Stand-in for Minecraft's LivingEntityRenderer: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

public class LivingEntityRenderer {
}
