/* Stand-in for Fabric Loader's mod loading: reads each fabric.mod.json on the class path and calls its entrypoints. */
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Finds entrypoints with regular expressions over each mod's raw JSON text instead of parsing it.
 * It runs every mod's main entrypoints before any client entrypoint, and builds each one with its
 * no-argument constructor.
 */
public final class ModLoader {
    private static final Pattern CLASS_NAME = Pattern.compile("\"([\\w.$]+)\"");

    private ModLoader() {}

    /** Creates every mod's "main" entrypoints and calls them, then its "client" ones. */
    public static void loadMods() throws IOException, ReflectiveOperationException {
        List<String> mods = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        for (Object o : entrypoints(mods, "main")) ((ModInitializer) o).onInitialize();
        for (Object o : entrypoints(mods, "client")) ((ClientModInitializer) o).onInitializeClient();
    }

    // The class names listed under "entrypoints": {"<kind>": [...]}.
    private static List<Object> entrypoints(List<String> mods, String kind) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        Pattern list = Pattern.compile("\"entrypoints\"\\s*:\\s*\\{[^}]*\"" + kind + "\"\\s*:\\s*\\[([^\\]]*)\\]");
        for (String mod : mods) {
            Matcher m = list.matcher(mod);
            if (!m.find()) continue;
            for (Matcher c = CLASS_NAME.matcher(m.group(1)); c.find(); ) {
                out.add(Class.forName(c.group(1)).getDeclaredConstructor().newInstance());
            }
        }
        return out;
    }
}
