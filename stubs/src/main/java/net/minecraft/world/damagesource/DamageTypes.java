/* Stand-in for Minecraft's DamageTypes: only the members the mod calls, written from its calls. */
package net.minecraft.world.damagesource;

public class DamageTypes {
}
