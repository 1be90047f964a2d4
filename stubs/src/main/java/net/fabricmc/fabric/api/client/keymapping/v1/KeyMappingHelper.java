/* Stand-in for Fabric API's KeyMappingHelper: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {
    private static final List<KeyMapping> MOD_KEYS = new CopyOnWriteArrayList<>();
    public static KeyMapping registerKeyMapping(KeyMapping key) {
        if (MOD_KEYS.contains(key)) throw new IllegalArgumentException("Key mapping already registered");
        MOD_KEYS.add(key);
        return key;
    }
}
