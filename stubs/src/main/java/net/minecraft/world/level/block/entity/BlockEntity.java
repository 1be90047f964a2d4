/* Stand-in for Minecraft's BlockEntity: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block.entity;

public class BlockEntity {
    /** Levels live in memory and are not saved, so there is nothing to mark dirty. */
    public void setChanged() {
    }
    /** A block event sent to this block; true when it meant something here. */
    public boolean triggerEvent(int type, int data) {
        return false;
    }
}
