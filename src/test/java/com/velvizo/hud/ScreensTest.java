package com.velvizo.hud;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvizo.Play;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.junit.jupiter.api.Test;

// Window 480 x 270: page tabs at y 16-32 (Inventory x 228, Equipment 306, Status 384); category icons at y 69.
class ScreensTest {
    private static void closeScreens() {
        while (Minecraft.getInstance().screen != null) Play.run("press ESCAPE", "tick 1");
    }

    @Test
    void keysAndPageTabsSwitchTheScreens() {
        Minecraft mc = Minecraft.getInstance();
        closeScreens();
        HudTest.devMode(false);
        Play.run("/tp 100 64 0", "key inventory", "tick 1");
        assertInstanceOf(SoulsInventoryScreen.class, mc.screen);
        // P only opens the status page with no screen open; the press is dropped.
        Play.run("key status", "tick 1");
        assertInstanceOf(SoulsInventoryScreen.class, mc.screen);
        Play.run("click 340 24");
        assertInstanceOf(SoulsEquipmentScreen.class, mc.screen);
        // Hovering a slot names it in the subtitle (slot 0: the first right-hand cell).
        assertTrue(Play.run("move 50 95", "shot target/screen-i12.png").contains("text: Right Hand: "));
        Play.run("click 420 24");
        assertInstanceOf(StatusScreen.class, mc.screen);
        Play.run("click 250 24");
        assertInstanceOf(SoulsInventoryScreen.class, mc.screen);
        String out = Play.run("press ESCAPE", "tick 1", "shot target/screen-i12.png");
        assertNull(mc.screen);
        assertTrue(out.contains("sound: velvizo:cancel (UI"), out);
        Play.run("key status", "tick 1");
        assertInstanceOf(StatusScreen.class, mc.screen);
        closeScreens();
        // In dev mode the vanilla inventory opens.
        HudTest.devMode(true);
        Play.run("key inventory", "tick 1");
        assertInstanceOf(InventoryScreen.class, mc.screen);
        closeScreens();
        HudTest.devMode(false);
    }

    @Test
    void inventoryFiltersScrollsAndDescribesTheHoveredItem() {
        closeScreens();
        HudTest.devMode(false);
        Play.run("/tp 100 64 0", "/velvizo bag clear", "/velvizo bag", "tick 1", "key inventory", "tick 1");
        String top = Play.run("move 470 260", "shot target/screen-i12.png");
        assertTrue(top.contains("text: Character Information\n") && top.contains("text: Diamond Sword\n"), top);
        assertFalse(top.contains("text: Diamond Chestplate\n"), top);
        // Two notches down: the rows move up by two, the first one out of view; the wheel up past the top stays at it.
        String down = Play.run("scroll -2", "shot target/screen-i12.png");
        assertTrue(down.contains("text: Diamond Chestplate\n") && !down.contains("text: Diamond Sword\n"), down);
        assertTrue(Play.run("scroll 5", "shot target/screen-i12.png").contains("text: Diamond Sword\n"));
        String weapons = Play.run("click 60 75", "move 100 100", "shot target/screen-i12.png");
        assertFalse(weapons.contains("Cobblestone"), weapons);
        // The first weapon row is hovered: the info pane shows its weapon figures.
        assertTrue(weapons.contains("text: Scaling\n") && !weapons.contains("Character Information"), weapons);
        closeScreens();
        Play.run("/velvizo bag clear");
    }
}
