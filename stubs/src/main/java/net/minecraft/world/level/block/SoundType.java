/* Stand-in for Minecraft's SoundType: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class SoundType {
    private final SoundEvent stepSound;
    /** A material name such as "stone" gives the step sound block.stone.step. */
    public SoundType(String material) {
        stepSound = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + material + ".step"));
    }
    public SoundEvent getStepSound() {
        return stepSound;
    }
}
