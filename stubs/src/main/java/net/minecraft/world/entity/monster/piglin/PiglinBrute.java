/* Stand-in for Minecraft's PiglinBrute: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PiglinBrute extends AbstractPiglin {
    public PiglinBrute(EntityType<? extends PiglinBrute> type, Level level) {
        super(type, level);
    }
    // Declared here as well (PiglinCombatMixin hooks this class's own step).
    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
    }
}
