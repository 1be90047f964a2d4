/* Stand-in for Minecraft's DamageTypes: only the members the mod calls, written from its calls. */
package net.minecraft.world.damagesource;

public class DamageTypes {
    public static final DamageType GENERIC_KILL = new DamageType("genericKill");
    public static final DamageType FALL = new DamageType("fall");
    public static final DamageType DROWN = new DamageType("drown");
    public static final DamageType MOB_ATTACK = new DamageType("mob");
    public static final DamageType PLAYER_ATTACK = new DamageType("player");
}
