/* Stand-in for Minecraft's SoundInstance: only the members the mod calls, written from its calls. */
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    SoundSource getSource();

    // What the host's frame lists: the sound event's id and the volume.
    net.minecraft.resources.Identifier getLocation();

    float getVolume();

    enum Attenuation { NONE, LINEAR }
}
