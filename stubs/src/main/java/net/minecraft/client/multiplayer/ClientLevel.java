/* Stand-in for Minecraft's ClientLevel: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

// The client's copy of a dimension; everything the mod reads is Level's.
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, true, minY, height);
    }
}
