package com.velvizo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.main.Host;

/** Plays the started game (README's start) through its console verbs, as a person would. */
public final class Play {
    private Play() {}

    /** The one game of this test run, started once. */
    public static Host host() {
        try {
            return Host.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs each line as a console verb and returns what they printed. */
    public static String run(String... lines) {
        Host host = host();
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            for (String line : lines) host.run(line);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(out);
        }
        out.print(buf);
        return buf.toString();
    }
}
