package com.velvizo.inv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.velvizo.Play;
import com.velvizo.dev.DevMode;
import com.velvizo.stats.Stats;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Issue 6's area (x -60..-40, z -10..10): a player there with a given grid, an empty bag and base stats. */
public final class Kit {
    private Kit() {}

    /** The Equipment page tab (GUI 480x270). */
    public static final String EQUIPMENT_TAB = "click 340 24";

    /** An empty, changeable 17-slot grid. */
    public static List<ItemStack> grid() {
        return new ArrayList<>(Collections.nCopies(Equipment.SIZE, ItemStack.EMPTY));
    }

    /** Closes screens; the player at (-50, 64, 0) with this grid pushed, full health, no stagger. */
    public static ServerPlayer fresh(List<ItemStack> grid) {
        ServerPlayer p = Play.host().player;
        Play.run("press ESCAPE", "press ESCAPE", "/tp -50 64 0 0 0", "/velvizo bag clear", "/velvizo vit 10", "/velvizo end 10");
        if (DevMode.isOn(p)) Play.run("/velvizo devmode");
        Equipment.setList(p, grid);
        ((AttachmentTarget) p).setAttached(Equipment.ACTIVE, ActiveSelection.DEFAULT);
        Stats.setStagger(p, 0);
        Equipment.markDirty(p);
        Play.run("tick 1");
        p.setHealth(p.getMaxHealth());
        return p;
    }
}
