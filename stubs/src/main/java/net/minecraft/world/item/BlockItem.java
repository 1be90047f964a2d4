/* Stand-in for Minecraft's BlockItem: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

/** An item that stands for a placeable block (the mod only tests instanceof). */
public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }
}
