/* Stand-in for Minecraft's NoopRenderer: only the members the mod calls, written from its calls. */
package net.minecraft.client.renderer.entity;

public class NoopRenderer {
}
