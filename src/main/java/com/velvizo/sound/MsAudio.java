package com.velvizo.sound;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Master SFX volume for mod-played sounds, applied at play-time on top of each
 * sound's own gain. Persists to {@code velvizo-audio.txt} in the config dir;
 * default 0.8.
 */
public final class MsAudio {

    private MsAudio() {
    }

    /**
     * Static fields initialise in order, and load() below reads FILE. This line must stay above
     * volume.
     */
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("velvizo-audio.txt");

    /**
     * Read once, at class load. Later edits to the file are not picked up until restart.
     */
    private static float volume = load();

    /** Current master SFX volume, 0..1. Multiplies every mod sound's own gain. */
    public static float volume() {
        return volume;
    }

    /** A base gain scaled by the master volume. */
    public static float scale(float base) {
        return base * volume;
    }

    public static void set(float v) {
        // Clamped to 0..1, so 1.5 stores 1.0 and -0.2 stores 0.0. It is saved on every call.
        volume = Math.max(0.0F, Math.min(1.0F, v));
        save();
    }

    private static float load() {
        try {
            // With no file the default is used, and nothing is written until set is called.
            if (!Files.exists(FILE)) return 0.8F;
            // The stored text is clamped like set, so a hand-edited "2" reads as 1.0.
            return Math.max(0.0F, Math.min(1.0F, Float.parseFloat(Files.readString(FILE).trim())));
        } catch (Exception e) {
            // An unreadable or non-numeric file falls back to the default rather than failing
            // class load.
            return 0.8F;
        }
    }

    private static void save() {
        try {
            // Replaces the whole file with the one number.
            Files.writeString(FILE, Float.toString(volume));
        } catch (IOException ignored) {
            // A failed write only loses persistence for this session — non-fatal.
        }
    }
}
