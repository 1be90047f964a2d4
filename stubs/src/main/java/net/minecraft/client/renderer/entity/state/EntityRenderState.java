/* Stand-in for Minecraft's EntityRenderState (base of the render states the mod uses): only what they need. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public Component nameTag;
    public Vec3 nameTagAttachment;
}
