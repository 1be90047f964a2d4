/* Stand-in for Minecraft's DamageSource: only the members the mod calls, written from its calls. */
package net.minecraft.world.damagesource;

public class DamageSource {
}
