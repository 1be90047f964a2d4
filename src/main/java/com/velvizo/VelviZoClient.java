package com.velvizo;

import com.velvizo.client.BlackWitherRenderer;
import com.velvizo.combat.BlockStaminaPayload;
import com.velvizo.combat.Melee;
import com.velvizo.combat.WeaponStats;
import com.velvizo.craft.CraftListPayload;
import com.velvizo.craft.Stations;
import com.velvizo.dev.DebugHud;
import com.velvizo.dev.DevMode;
import com.velvizo.hud.AreaTitle;
import com.velvizo.hud.BonfireAmbience;
import com.velvizo.hud.BonfireRest;
import com.velvizo.hud.BonfireRestMenu;
import com.velvizo.hud.BossBar;
import com.velvizo.hud.CycleFlash;
import com.velvizo.hud.DamageTracker;
import com.velvizo.hud.IntroPayload;
import com.velvizo.hud.IntroPrompt;
import com.velvizo.hud.LootNotice;
import com.velvizo.hud.PortalPrompt;
import com.velvizo.hud.QuickBar;
import com.velvizo.hud.SoulsCraftScreen;
import com.velvizo.hud.SoulsHud;
import com.velvizo.hud.Stamina;
import com.velvizo.hud.StatusScreen;
import com.velvizo.hud.Transition;
import com.velvizo.hud.UiSound;
import com.velvizo.inv.Equipment;
import com.velvizo.inv.UseQuickItemPayload;
import com.velvizo.item.VelviZoItems;
import com.velvizo.loot.LootPickedUpPayload;
import com.velvizo.loot.LootPickup;
import com.velvizo.loot.VelviZoEntities;
import com.velvizo.loot.PickupLootPayload;
import com.velvizo.sound.VelviZoSounds;
import com.velvizo.stats.RestPayload;
import com.velvizo.stats.Stats;
import com.velvizo.warp.BonfireLitPayload;
import com.velvizo.warp.LightBonfirePayload;
import com.velvizo.warp.TransitionStartPayload;
import com.velvizo.warp.UsePortalPayload;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.SmokerBlock;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client-side entry: registers the Mine Souls HUD layers, keys and packet receivers. */
public class VelviZoClient implements ClientModInitializer {

    /**
     * Also the namespace for the HUD element identifiers below.
     */
    public static final String MOD_ID = "velvizo";
    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    // character/equipment status screen — P
    private static KeyMapping statusKey;

    // Quick-use (Use Item): use the active set's quick item. Defaults to V.
    private static KeyMapping quickUseKey;
    /**
     * In client ticks; only gates sending from this client.
     */
    private static final int QUICK_USE_COOLDOWN = 40; // ticks
    private static int quickUseCooldown = 0;

    // Pick-up — R
    private static KeyMapping pickupKey;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Mine Souls HUD initializing");
        // loot-pile marker entity is never rendered
        EntityRendererRegistry.register(VelviZoEntities.LOOT_MARKER, NoopRenderer::new);
        // seat entity a sitting player rides — never render it
        EntityRendererRegistry.register(VelviZoEntities.BONFIRE_SEAT, NoopRenderer::new);
        // black wither skeleton uses its own renderer
        EntityRendererRegistry.register(VelviZoEntities.BLACK_WITHER_SKELETON,
                BlackWitherRenderer::new);
        // these vanilla HUD elements only draw while dev mode is on
        hideUnlessDev(VanillaHudElements.HEALTH_BAR);
        hideUnlessDev(VanillaHudElements.HOTBAR);
        hideUnlessDev(VanillaHudElements.FOOD_BAR);
        hideUnlessDev(VanillaHudElements.ARMOR_BAR);
        hideUnlessDev(VanillaHudElements.INFO_BAR);
        hideUnlessDev(VanillaHudElements.EXPERIENCE_LEVEL); // XP-level text
        hideUnlessDev(VanillaHudElements.BOSS_BAR);
        // Added last, these draw above the vanilla HUD. The debug HUD is added after the
        // transition, so it draws over it.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "souls_hud"),
                (g, delta) -> SoulsHud.render(g));
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "transition"),
                (g, delta) -> Transition.render(g));
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "debug_hud"),
                (g, delta) -> DebugHud.render(g));

        // These tick handlers run at the end of every client tick, in registration order.
        ClientTickEvents.END_CLIENT_TICK.register(QuickBar::onClientTick);
        ClientTickEvents.END_CLIENT_TICK.register(Melee::tick);
        ClientTickEvents.END_CLIENT_TICK.register(Stamina::tick);
        ClientTickEvents.END_CLIENT_TICK.register(DamageTracker::tick);
        ClientTickEvents.END_CLIENT_TICK.register(BossBar::tick);
        // CycleFlash's tick takes no client, so it is wrapped in a lambda.
        ClientTickEvents.END_CLIENT_TICK.register(c -> CycleFlash.tick());
        ClientTickEvents.END_CLIENT_TICK.register(AreaTitle::tick);
        ClientTickEvents.END_CLIENT_TICK.register(BonfireRestMenu::tick);
        ClientTickEvents.END_CLIENT_TICK.register(BonfireAmbience::tick);
        ClientTickEvents.END_CLIENT_TICK.register(Transition::tick);
        // character/equipment status screen on P
        statusKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.velvizo.status",
                GLFW.GLFW_KEY_P, KeyMapping.Category.GAMEPLAY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // open the status screen when nothing else is open
            while (statusKey.consumeClick()) {
                // Clicks made while a screen is open are consumed and lost.
                if (client.player != null && client.screen == null) {
                    client.setScreen(new StatusScreen());
                }
            }
        });

        // Use Item quick slot (V).
        quickUseKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.velvizo.quickuse",
                GLFW.GLFW_KEY_V, KeyMapping.Category.GAMEPLAY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Counts down once per client tick before clicks are read, so 40 ticks is about two
            // seconds at 20 ticks per second.
            if (quickUseCooldown > 0) quickUseCooldown--;
            while (quickUseKey.consumeClick()) {
                LocalPlayer p = client.player;
                // Blocked clicks still get consumed with continue, so presses made during cooldown
                // or with a screen open are dropped instead of firing later.
                if (p == null || client.screen != null || quickUseCooldown > 0) continue;
                if (Stats.getStagger(p) != 0) continue;
                if (!quickItemUsable(p)) continue;
                ClientPlayNetworking.send(new UseQuickItemPayload());
                // Only one send per tick: once this is set, later queued clicks in the same loop
                // hit the cooldown check.
                quickUseCooldown = QUICK_USE_COOLDOWN;
            }
        });

        // Pick-up (R): take nearby loot, dismiss the loot notice, rest at or light a nearby
        // bonfire, or use a nearby portal.
        pickupKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.velvizo.pickup",
                GLFW.GLFW_KEY_R, KeyMapping.Category.GAMEPLAY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // These update the nearby loot, bonfire and portal state before the key is read, so
            // the checks below see this tick's values.
            LootPickup.tick(client);
            BonfireRest.tick(client);
            PortalPrompt.tick(client);
            while (pickupKey.consumeClick()) {
                LocalPlayer p = client.player;
                if (p == null || client.screen != null) continue;
                if (Stats.getStagger(p) > 0) continue;
                // One press does one action, by priority: loot, then dismissing the notice, then a
                // bonfire, then a portal.
                if (LootPickup.hasNearby()) {
                    ClientPlayNetworking.send(new PickupLootPayload(LootPickup.nearbyId(), true));
                } else if (LootNotice.active()) {
                    // dismiss the loot notice
                    LootNotice.clear();
                    UiSound.play(VelviZoSounds.OK);
                } else if (BonfireRest.hasNearby()) {
                    if (BonfireRest.isLit()) {
                        // lit bonfire: rest and open the bonfire menu
                        ClientPlayNetworking.send(
                                new RestPayload(BonfireRest.pos().asLong()));
                        // The bonfire menu opens right away, without waiting for a server reply.
                        Minecraft.getInstance()
                                .setScreen(new BonfireRestMenu());
                    } else {
                        // unlit: light it
                        ClientPlayNetworking.send(
                                new LightBonfirePayload(
                                        BonfireRest.pos().asLong()));
                    }
                } else if (PortalPrompt.hasNearby()) {
                    ClientPlayNetworking.send(new UsePortalPayload());
                    // The warp sound plays locally as soon as the request is sent.
                    UiSound.play(VelviZoSounds.PORTAL_WARP, 0.9f);
                }
            }
        });

        // server confirmed a pickup → show the loot notice
        ClientPlayNetworking.registerGlobalReceiver(LootPickedUpPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // Receivers run off the client thread, so HUD and sound work is scheduled onto
                    // it with execute.
                    LootNotice.add(payload.items());
                    UiSound.play(VelviZoSounds.ITEMGET);
                }));

        // server sent a station's valid recipes → fill the craft UI
        ClientPlayNetworking.registerGlobalReceiver(CraftListPayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        SoulsCraftScreen.setEntries(payload.station(),
                                payload.entries())));

        // server asked for the intro prompt
        ClientPlayNetworking.registerGlobalReceiver(
                IntroPayload.TYPE, (payload, context) ->
                        context.client().execute(IntroPrompt::show));

        // server started a screen transition
        ClientPlayNetworking.registerGlobalReceiver(
                TransitionStartPayload.TYPE,
                (payload, context) ->
                        context.client().execute(() -> Transition.start(payload.death())));

        // server settled a blocked hit → stamina drain + guard-break handling
        ClientPlayNetworking.registerGlobalReceiver(
                BlockStaminaPayload.TYPE,
                (payload, context) ->
                        context.client().execute(() ->
                                Stamina.onBlock(payload.blocked(), payload.guardBreak())));

        // a bonfire was lit → brief center title
        ClientPlayNetworking.registerGlobalReceiver(
                BonfireLitPayload.TYPE,
                (payload, context) ->
                        context.client().execute(() -> AreaTitle.flash("Bonfire Lit")));

        // using a furnace, blast furnace or smoker opens the matching craft screen
        UseBlockCallback.EVENT.register(
                (player, world, hand, hit) -> {
                    // The callback fires once per hand, so only the main hand is handled and the
                    // screen opens once, on the client only. Sneaking returns PASS so the vanilla
                    // interaction still runs.
                    if (hand != InteractionHand.MAIN_HAND || !world.isClientSide()
                            || player.isShiftKeyDown()) return InteractionResult.PASS;
                    Block b = world.getBlockState(hit.getBlockPos()).getBlock();
                    int station;
                    // Station codes handed to the craft screen: blast furnace 2, smoker 3, plain
                    // furnace 1. Any other block passes so normal use goes on.
                    if (b instanceof BlastFurnaceBlock) station = Stations.BLAST;
                    else if (b instanceof SmokerBlock) station = Stations.SMOKER;
                    else if (b instanceof FurnaceBlock) station = Stations.FURNACE;
                    else return InteractionResult.PASS;
                    Minecraft.getInstance()
                            .setScreen(new SoulsCraftScreen(station));
                    // CONSUME ends the interaction without sending it to the server, so the
                    // vanilla furnace menu does not open as well.
                    return InteractionResult.CONSUME;
                });
    }

    /** Replaces a vanilla HUD element so it only renders while dev mode is on. */
    private static void hideUnlessDev(Identifier id) {
        // The dev-mode check runs every frame, so toggling dev mode shows or hides the vanilla
        // element at once.
        HudElementRegistry.replaceElement(id, original -> (g, delta) -> {
            if (DevMode.isOn(Minecraft.getInstance().player)) {
                original.extractRenderState(g, delta);
            }
        });
    }

    /** Whether the active quick item can be used now: Estus needs missing health, Gold Pine
     *  Resin needs a melee weapon in the active right hand, anything else is always usable. */
    private static boolean quickItemUsable(LocalPlayer player) {
        // Quick slots start at equipment index 10, e.g. active quick index 2 reads eq[12]. The
        // index is clamped with bound 5 first.
        List<ItemStack> eq = Equipment.get(player);
        ItemStack held =
                eq.get(Equipment.QUICK
                        + Equipment.clampIndex(
                                Equipment.getActive(player).quick(), 5));
        // An empty quick slot never sends a use request.
        if (held.isEmpty()) return false;
        if (VelviZoItems.isEstus(held))
            return player.getHealth() < player.getMaxHealth(); // estus needs a hurting player
        if (VelviZoItems.isGoldPineResin(held)) {
            // Right-hand slots start at index 0, clamped with bound 3.
            ItemStack rh = eq.get(Equipment.RIGHT_HAND
                    + Equipment.clampIndex(
                            Equipment.getActive(player).rightHand(),
                            3));
            return WeaponStats.isMeleeWeapon(rh); // resin needs a melee weapon
        }
        return true;
    }
}
