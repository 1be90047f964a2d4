/* Stand-in for Minecraft's OptionsList: only the members the mod calls, written from its calls. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.OptionInstance;

public class OptionsList {
    // Rows of the list, top to bottom; addBig makes a full-width row.
    private final List<OptionInstance<?>> rows = new ArrayList<>();
    public void addBig(OptionInstance<?> option) {
        rows.add(option);
    }
}
