/* Stand-in for Minecraft's AbstractSoundInstance (base of the sound instances the mod uses): only what they need. */
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Keeps a sound event, its source and playback settings, exposing the source, event identifier and
 * volume.
 */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected float volume = 1.0f;
    protected float pitch = 1.0f;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;
    protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source) {
        this.sound = sound;
        this.source = source;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public net.minecraft.resources.Identifier getLocation() {
        return sound.location();
    }

    @Override
    public float getVolume() {
        return volume;
    }
}
