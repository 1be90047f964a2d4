/* Stand-in for Minecraft's ServerTickRateManager: only the members the mod calls, written from its calls. */
package net.minecraft.server;

public class ServerTickRateManager {
    /** While frozen the server loop stops advancing the levels. */
    private boolean frozen;
    public boolean isFrozen() {
        return frozen;
    }
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
