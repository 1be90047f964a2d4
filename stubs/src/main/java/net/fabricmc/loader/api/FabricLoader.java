/* Stand-in for Fabric Loader's FabricLoader: only the members the mod calls, written from its calls. */
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    // the game directory is the working directory
    private final Path configDir = Path.of("config").toAbsolutePath();
    public static FabricLoader getInstance() {
        return INSTANCE;
    }
    public Path getConfigDir() {
        try {
            return Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
