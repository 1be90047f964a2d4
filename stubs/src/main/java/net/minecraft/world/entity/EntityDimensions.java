/* Stand-in for Minecraft's EntityDimensions: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight) {
    public EntityDimensions scale(float f) {
        return new EntityDimensions(width * f, height * f, eyeHeight * f);
    }
}
