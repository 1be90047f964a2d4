/* Stand-in for Minecraft's SimpleSoundInstance: only the members the mod calls, written from its calls. */
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    private SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        super(sound, source);
        this.volume = volume;
        this.pitch = pitch;
    }

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this(sound, source, volume, pitch);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // A UI sound: heard at full volume wherever the listener is.
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        SimpleSoundInstance s = new SimpleSoundInstance(sound, SoundSource.UI, volume, pitch);
        s.attenuation = SoundInstance.Attenuation.NONE;
        return s;
    }
}
