/* Stand-in for Fabric Loader's ClientModInitializer: only the members the mod calls, written from its calls. */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
