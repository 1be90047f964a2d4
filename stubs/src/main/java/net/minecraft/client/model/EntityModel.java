/* Stand-in for Minecraft's EntityModel: a model posed from an entity's render state each frame. */
package net.minecraft.client.model;

public abstract class EntityModel<S> {
    public abstract void setupAnim(S state);
}
