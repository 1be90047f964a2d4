/* Stand-in for Fabric Loader's FabricLoader: only the members the mod calls, written from its calls. */
package net.fabricmc.loader.api;

public class FabricLoader {
}
