/* Stand-in for Minecraft's DamageSources: factory of the damage sources the game deals. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
    /**
     * Each call makes a new source; Minecraft reuses one instance.
     */
    public DamageSource fall() { return new DamageSource(DamageTypes.FALL, null, null); }
    public DamageSource drown() { return new DamageSource(DamageTypes.DROWN, null, null); }
}
