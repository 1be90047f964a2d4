/* Stand-in for Minecraft's SoundManager (reached through Minecraft.getSoundManager()): only what the mod calls. */
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

// Bookkeeping of the playing and paused sound instances; audio output is left to the host.
public class SoundManager {
    private final List<SoundInstance> active = new ArrayList<>();
    private final List<SoundInstance> paused = new ArrayList<>();
    // Every sound started since the host last listed them.
    private final List<SoundInstance> heard = new ArrayList<>();

    public void play(SoundInstance sound) {
        active.add(sound);
        heard.add(sound);
    }

    // For the host's frame: the sounds started since the last call, and those still playing.
    public List<SoundInstance> takeHeard() {
        List<SoundInstance> out = List.copyOf(heard);
        heard.clear();
        return out;
    }

    public List<SoundInstance> playing() {
        return List.copyOf(active);
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
        paused.remove(sound);
    }

    public void stop() {
        active.clear();
        paused.clear();
    }

    // Each client tick: a one-shot has been heard and ends; a tickable sound ticks until it stops.
    public void tick() {
        for (SoundInstance s : List.copyOf(active)) {
            if (s instanceof AbstractTickableSoundInstance t) t.tick();
            if (!(s instanceof AbstractTickableSoundInstance t) || t.isStopped()) active.remove(s);
        }
    }

    public void pauseAllExcept(SoundSource keep) {
        for (SoundInstance s : active) if (s.getSource() != keep && !paused.contains(s)) paused.add(s);
    }
}
