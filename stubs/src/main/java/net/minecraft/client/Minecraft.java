/* Stand-in for Minecraft's Minecraft: only the members the mod calls, written from its calls. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

// The one client; the host fills player/level/gameMode when it joins a world.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public Entity crosshairPickEntity;
    private net.minecraft.core.BlockPos mining;
    private float miningProgress;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler = new MouseHandler();
    // The vanilla key mappings the client reads itself.
    private final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, KeyMapping.Category.GAMEPLAY);
    private final KeyMapping keyAttack = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY);
    private final KeyMapping keyDrop = new KeyMapping("key.drop", GLFW.GLFW_KEY_Q, KeyMapping.Category.GAMEPLAY);
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // Mixin target (MinecraftInventoryKeyMixin, HEAD, cancellable).
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    // One client tick: the vanilla keys, the own player (moved by the held keys), sounds, then the tick event.
    public void tick() {
        if (player != null) {
            crosshairPickEntity = pick();
            while (keyInventory.consumeClick()) if (screen == null) setScreen(new InventoryScreen());
            while (keyAttack.consumeClick()) if (screen == null) startAttack();
            while (keyDrop.consumeClick()) if (screen == null) gameMode.drop(window.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL));
            if (screen == null && crosshairPickEntity == null && window.isKeyDown(GLFW.GLFW_MOUSE_BUTTON_LEFT)) continueMining();
            else mining = null;
            boolean use = screen == null && window.isKeyDown(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            if (use && !player.isUsingItem()) startUseItem();
            else if (!use && player.isUsingItem()) gameMode.releaseUsingItem(player);
            player.tick();
        }
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Mixin target (MinecraftAttackMixin, HEAD): the attack input hits the entity under the crosshair.
    public boolean startAttack() {
        player.swing(InteractionHand.MAIN_HAND);
        if (crosshairPickEntity == null) return false;
        gameMode.attack(player, crosshairPickEntity);
        return true;
    }

    // The use input raises a held shield or puts on a held armor piece (main hand first).
    private void startUseItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).has(DataComponents.BLOCKS_ATTACKS)) {
                player.startUsingItem(hand);
                if (player.isUsingItem()) gameMode.useItem(player, hand);
                return;
            }
            if (player.getItemInHand(hand).has(DataComponents.EQUIPPABLE)) {
                gameMode.useItem(player, hand);
                return;
            }
        }
    }

    // Holding attack at a block digs it: blocks here share one hardness, broken after 30 ticks at destroy speed 1.
    private void continueMining() {
        net.minecraft.core.BlockPos pos = pickBlock();
        if (pos == null || !pos.equals(mining)) miningProgress = 0;
        mining = pos;
        if (pos == null) return;
        miningProgress += player.getDestroySpeed(level.getBlockState(pos)) / 30f;
        if (miningProgress >= 1) {
            gameMode.destroyBlock(pos);
            mining = null;
        }
    }

    // The first solid block along the look ray from the eyes, within 4.5 blocks.
    private net.minecraft.core.BlockPos pickBlock() {
        Vec3 eye = player.getEyePosition(), look = player.getLookAngle();
        for (double t = 0; t <= 4.5; t += 0.05) {
            net.minecraft.core.BlockPos p = net.minecraft.core.BlockPos.containing(eye.x + look.x * t, eye.y + look.y * t, eye.z + look.z * t);
            if (!level.getBlockState(p).getCollisionShape(level, p).isEmpty()) return p;
        }
        return null;
    }

    // The nearest entity whose box the look ray from the eyes crosses within reach (3 blocks).
    private Entity pick() {
        Vec3 eye = player.getEyePosition(), look = player.getLookAngle();
        Entity best = null;
        double bestT = 3.0;
        for (Entity e : level.getEntities(player, player.getBoundingBox().inflate(4.0), Entity::isAlive)) {
            AABB b = e.getBoundingBox();
            double t0 = 0, t1 = bestT;
            double[][] slabs = {{eye.x, look.x, b.minX, b.maxX}, {eye.y, look.y, b.minY, b.maxY}, {eye.z, look.z, b.minZ, b.maxZ}};
            for (double[] s : slabs) {
                if (Math.abs(s[1]) < 1e-9) {
                    if (s[0] < s[2] || s[0] > s[3]) t0 = Double.MAX_VALUE;
                    continue;
                }
                double a = (s[2] - s[0]) / s[1], c = (s[3] - s[0]) / s[1];
                t0 = Math.max(t0, Math.min(a, c));
                t1 = Math.min(t1, Math.max(a, c));
            }
            if (t0 <= t1 && t0 < bestT) {
                bestT = t0;
                best = e;
            }
        }
        return best;
    }

    // Single-threaded host: tasks handed to the client thread run at once.
    public void execute(Runnable task) {
        task.run();
    }
}
