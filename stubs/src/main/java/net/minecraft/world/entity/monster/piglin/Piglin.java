/* Stand-in for Minecraft's Piglin: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }
    // Declared here as well (PiglinCombatMixin hooks this class's own step).
    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
    }
}
