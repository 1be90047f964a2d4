/* Stand-in for Minecraft's BlocksAttacks: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.component;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** The shield component. BlocksAttacksMixin injects at the head of onBlocked. */
public class BlocksAttacks {
    /** Called by the damage path after an attack was blocked: plays the block sound. */
    public void onBlocked(ServerLevel level, LivingEntity entity) {
        throw new UnsupportedOperationException("BlocksAttacks.onBlocked");
    }
}
