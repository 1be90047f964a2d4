/*
 * Mixin accessor pair that reads and replaces the client input's moveVector field.
 * KeyboardInputMixin uses both to rescale movement after each input tick.
 */
package com.velvizo.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read/write access to the input's movement vector. */
@Mixin(ClientInput.class)
public interface ClientInputAccessor {
    @Accessor("moveVector")
    Vec2 velvizo$getMoveVector();

    /**
     * The setter assigns a whole new vector to the field.
     */
    @Accessor("moveVector")
    void velvizo$setMoveVector(Vec2 vec);
}
