package com.velvizo;

import com.velvizo.combat.FoodBuffs;
import com.velvizo.combat.LightningBuff;
import com.velvizo.inv.Bag;
import com.velvizo.inv.CycleSlotPayload;
import com.velvizo.inv.EquipActionPayload;
import com.velvizo.inv.Equipment;
import com.velvizo.inv.UseQuickItemPayload;
import com.velvizo.item.Estus;
import com.velvizo.item.FoodConsume;
import com.velvizo.item.VelviZoItems;
import com.velvizo.item.Resin;
import com.velvizo.loot.PickupLootPayload;
import com.velvizo.stats.LevelUpPayload;
import com.velvizo.stats.PlayerStats;
import com.velvizo.stats.RestPayload;
import com.velvizo.stats.StandUpPayload;
import com.velvizo.stats.Stats;
import com.velvizo.warp.BonfireEntry;
import com.velvizo.warp.Bonfires;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint.
 *
 * Hunger is disabled: the food bar is held at a fixed level every tick with saturation zeroed, so
 * players never starve and cannot heal by eating. Healing comes from the estus flask instead.
 */
public class VelviZo implements ModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("velvizo");

	/** Food level held every tick: below 18, so natural regeneration never fires. */
	private static final int NO_HUNGER_FOOD = 17;
	/** Duration of the bonfire-lighting ritual, in ticks. */
	private static final int LIGHT_TICKS = 40;

	@Override
	public void onInitialize() {
		LOGGER.info("Mine Souls common init (hunger disabled, stats backend online)");

		Stats.init();
		VelviZoItems.init();
		VelviZoItems.tuneDurability();
		Bag.init();
		Equipment.init();
		LightningBuff.init();
		FoodBuffs.init();
		com.velvizo.dev.DevMode.init();
		com.velvizo.sound.VelviZoSounds.init();
		com.velvizo.loot.VelviZoEntities.init();
		com.velvizo.warp.Bonfires.init();

		// Souls: granted to the credited player killer (mobs with no credited player award none). Reward
		// scales with the mob's max HP and the dimension — the Nether / End pay more. Player deaths give none.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			if (entity instanceof Player) return;
			if (entity.getKillCredit() instanceof ServerPlayer killer) Stats.awardSouls(killer, soulReward(entity));
		});

		// Sitting on a bonfire is invincible: cancel damage to any player riding a seat.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
			!(entity instanceof ServerPlayer p && p.getVehicle() instanceof com.velvizo.loot.BonfireSeat));

		// Dev commands (operators only): /velvizo vit|end|souls|summon|devmode|showcase|bag [clear]
		net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(net.minecraft.commands.Commands.literal("velvizo")
				.requires(source -> source.hasPermission(2))
				.then(net.minecraft.commands.Commands.literal("vit")
					.then(net.minecraft.commands.Commands.argument("value", com.mojang.brigadier.arguments.IntegerArgumentType.integer(PlayerStats.BASE_ATTR, 99))
						.executes(ctx -> setStatCommand(ctx.getSource(), com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, "value"), true))))
				.then(net.minecraft.commands.Commands.literal("end")
					.then(net.minecraft.commands.Commands.argument("value", com.mojang.brigadier.arguments.IntegerArgumentType.integer(PlayerStats.BASE_ATTR, 99))
						.executes(ctx -> setStatCommand(ctx.getSource(), com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, "value"), false))))
				.then(net.minecraft.commands.Commands.literal("souls")
					.then(net.minecraft.commands.Commands.argument("amount", com.mojang.brigadier.arguments.IntegerArgumentType.integer(1))
						.executes(ctx -> giveSoulsCommand(ctx.getSource(), com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, "amount")))))
				.then(net.minecraft.commands.Commands.literal("summon")
					.executes(ctx -> summonBlackWither(ctx.getSource())))
				.then(net.minecraft.commands.Commands.literal("devmode")
					.executes(ctx -> toggleDevMode(ctx.getSource())))
				.then(net.minecraft.commands.Commands.literal("showcase")
					.executes(ctx -> buildShowcase(ctx.getSource())))
				.then(net.minecraft.commands.Commands.literal("bag")
					// dev: add a set of test items to your bag
					.executes(ctx -> giveBagTestItems(ctx.getSource()))
					.then(net.minecraft.commands.Commands.literal("clear")
						.executes(ctx -> clearBag(ctx.getSource()))))
			));

		// Scale mobs and attach the souls AI as entities load into the world.
		net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			com.velvizo.combat.MobScaling.onLoad(entity, world);
			com.velvizo.entity.SoulsAi.onLoad(entity, world);
		});
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(LevelUpPayload.TYPE, LevelUpPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(LevelUpPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> applyLevelUp(ctx.player(), payload)));

		// Quick Use: quaff the selected quick slot — estus/resin are long actions, other consumables
		// are a single instant use (resolved server-side from the actual held item).
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(UseQuickItemPayload.TYPE, UseQuickItemPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(UseQuickItemPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> useQuickItem(ctx.player())));

		// Rest at a bonfire (a lit campfire): full heal, refill flask, set respawn here.
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(RestPayload.TYPE, RestPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(RestPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> rest(ctx.player(), payload.pos())));

		// Stand up from the bonfire seat (rest).
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(StandUpPayload.TYPE, StandUpPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(StandUpPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> standUp(ctx.player())));

		// Grant estus + sync equipment on join.
		net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			boolean first = Estus.grantIfMissing(handler.player);
			Equipment.markDirty(handler.player); // push gear-stat effects + equipment view to the client
			if (first) {
				grantStartingGear(handler.player);
				// play the intro once, on the character's first ever join
				net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(handler.player, new com.velvizo.hud.IntroPayload());
			}
		});

		// respawn: refill flask only on true death; re-push equipment.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			if (!alive) Estus.refill(newPlayer);        // a true death refills the flask
			Equipment.markDirty(newPlayer);             // re-push effects + equipment view after respawn
		});

		ServerTickEvents.END_SERVER_TICK.register(Estus::tick);

		// Wither guards: chunk-load hook + per-tick update.
		net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents.CHUNK_LOAD.register(com.velvizo.entity.WitherGuards::onChunkLoad);
		ServerTickEvents.END_SERVER_TICK.register(com.velvizo.entity.WitherGuards::tick);

		// Hide advancement announcements in chat.
		ServerLifecycleEvents.SERVER_STARTED.register(server ->
			server.getGameRules().set(net.minecraft.world.level.gamerules.GameRules.SHOW_ADVANCEMENT_MESSAGES, false, server));

		// drop a player's light when their entity leaves the world (death, logout, dim change)
		net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
			if (entity instanceof net.minecraft.server.level.ServerPlayer sp) com.velvizo.world.PlayerLight.clear(sp);
		});

		// Gold Pine Resin ticking.
		ServerTickEvents.END_SERVER_TICK.register(Resin::tick);
		// Equipment: move items between the bag and Equipment slots, and cycle consumable groups.
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(EquipActionPayload.TYPE, EquipActionPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(EquipActionPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> equipAction(ctx.player(), payload.equipSlot(), payload.bagIndex())));

		// cycle which consumable item is active in a group
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(CycleSlotPayload.TYPE, CycleSlotPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(CycleSlotPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> com.velvizo.inv.Equipment.cycle(ctx.player(), payload.group(), payload.dir())));

		// Loot pickup: the client asks to take a loot marker's items into the bag.
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(PickupLootPayload.TYPE, PickupLootPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(PickupLootPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> pickupLoot(ctx.player(), payload.entityId(), payload.lock())));
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.clientboundPlay().register(com.velvizo.loot.LootPickedUpPayload.TYPE, com.velvizo.loot.LootPickedUpPayload.CODEC);

		// Crafting stations: the client requests a station's craft list; the server sends it back and
		// handles craft requests.
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(com.velvizo.craft.RequestCraftListPayload.TYPE, com.velvizo.craft.RequestCraftListPayload.CODEC);
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(com.velvizo.craft.CraftItemPayload.TYPE, com.velvizo.craft.CraftItemPayload.CODEC);
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.clientboundPlay().register(com.velvizo.craft.CraftListPayload.TYPE, com.velvizo.craft.CraftListPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(com.velvizo.craft.RequestCraftListPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> com.velvizo.craft.Stations.sendList(ctx.server(), ctx.player(), payload.station())));
		ServerPlayNetworking.registerGlobalReceiver(com.velvizo.craft.CraftItemPayload.TYPE,
			(payload, ctx) -> ctx.server().execute(() -> com.velvizo.craft.Stations.make(ctx.server(), ctx.player(), payload.station(), payload.id(), payload.amount())));
		// Clientbound: black-screen transition, block stamina, intro.
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.clientboundPlay().register(com.velvizo.warp.TransitionStartPayload.TYPE, com.velvizo.warp.TransitionStartPayload.CODEC);
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.clientboundPlay().register(com.velvizo.combat.BlockStaminaPayload.TYPE, com.velvizo.combat.BlockStaminaPayload.CODEC);
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.clientboundPlay().register(com.velvizo.hud.IntroPayload.TYPE, com.velvizo.hud.IntroPayload.CODEC);
		// Death replaces the vanilla death flow: cancel the death and respawn via the warp.
		ServerPlayerEvents.ALLOW_DEATH.register((player, source, amount) -> {
			if (!com.velvizo.warp.Warp.isTransitioning(player)) {
				net.minecraft.server.MinecraftServer server = player.level().getServer();
				if (server != null) com.velvizo.warp.Warp.deathRespawn(server, player);
			}
			return false; // never let vanilla run its death flow
		});
		ServerTickEvents.END_SERVER_TICK.register(com.velvizo.warp.Warp::tick);
		// Portal use (client → server).
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(com.velvizo.warp.UsePortalPayload.TYPE, com.velvizo.warp.UsePortalPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(com.velvizo.warp.UsePortalPayload.TYPE, (payload, ctx) -> ctx.server().execute(() -> com.velvizo.warp.PortalWarp.use(ctx.player())));
		// Bonfire fast-travel: click a bonfire in the menu → warp to it (client → server).
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(com.velvizo.warp.WarpToBonfirePayload.TYPE, com.velvizo.warp.WarpToBonfirePayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(com.velvizo.warp.WarpToBonfirePayload.TYPE, (payload, ctx) -> ctx.server().execute(() -> warpToBonfire(ctx.player(), payload.dimension(), payload.campfire())));
		// Bonfire placement + lighting ticks, and the light request (client → server).
		ServerTickEvents.END_SERVER_TICK.register(com.velvizo.warp.BonfirePlacement::tick);
		ServerTickEvents.END_SERVER_TICK.register(com.velvizo.warp.BonfireLighting::tick);
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.serverboundPlay().register(com.velvizo.warp.LightBonfirePayload.TYPE, com.velvizo.warp.LightBonfirePayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(com.velvizo.warp.LightBonfirePayload.TYPE, (payload, ctx) -> ctx.server().execute(() -> lightBonfire(ctx.player(), payload.pos())));
		net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.clientboundPlay().register(com.velvizo.warp.BonfireLitPayload.TYPE, com.velvizo.warp.BonfireLitPayload.CODEC);
		// Bonfires (campfires): unbreakable.
		net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> !(state.getBlock() instanceof net.minecraft.world.level.block.CampfireBlock));
		// Lootable containers: right-clicking a chest opens its loot instead of the chest.
		net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			if (!(world.getBlockState(hit.getBlockPos()).getBlock() instanceof net.minecraft.world.level.block.ChestBlock)) return net.minecraft.world.InteractionResult.PASS;
			if (com.velvizo.dev.DevMode.isOn(player)) return net.minecraft.world.InteractionResult.PASS; // devs open chests normally, no loot
			if (world instanceof net.minecraft.server.level.ServerLevel sl)
				com.velvizo.loot.ChestLoot.open(sl, hit.getBlockPos());
			return net.minecraft.world.InteractionResult.SUCCESS;
		});
		ServerTickEvents.END_SERVER_TICK.register(com.velvizo.loot.ChestLoot::tick);

		// per-player tick: hunger held fixed + saturation zeroed (no healing from food), Vitality max HP,
		// stagger decay, buffs, light, piglins, equip load, rings and gear mirroring.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (ServerPlayer p : server.getPlayerList().getPlayers()) {
				FoodData food = p.getFoodData();
				if (food.getFoodLevel() != NO_HUNGER_FOOD) food.setFoodLevel(NO_HUNGER_FOOD);
				food.setSaturation(0.0f); // no saturation, so food never heals
				applyVitalityHealth(p);  // Vitality sets base max HP
				// count down the stagger lock
				int st = Stats.getStagger(p);
				if (st > 0) Stats.setStagger(p, st - 1);

				LightningBuff.tick(p);
				FoodBuffs.tick(p);
				com.velvizo.world.PlayerLight.tick(p);
				com.velvizo.entity.Piglins.tick(p);
				com.velvizo.inv.EquipLoad.tickSpeedBonus(p);   // armor-weight bands + gear stats
				com.velvizo.inv.RingEffects.tick(p);           // ring passives
				// mirror the equipment every tick outside dev mode
				if (!com.velvizo.dev.DevMode.isOn(p)) com.velvizo.inv.Equipment.mirror(p);
			}
		});
	}

	private static void applyVitalityHealth(ServerPlayer p) {
		var attr = p.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH);
		if (attr == null) return;
		double want = Stats.get(p).maxHealthHp();
		if (attr.getBaseValue() != want) {
			attr.setBaseValue(want);
			if (p.getHealth() > p.getMaxHealth()) p.setHealth(p.getMaxHealth()); // clamp a downward change
		}
	}

	/** Souls for killing {@code e}: its max health ×2, ×1.5 in the Nether and ×2 in the End.
	 *  Floor of 5. */
	private static long soulReward(net.minecraft.world.entity.LivingEntity e) {
		float mult = 1.0f;
		net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim = e.level().dimension();
		if (dim == net.minecraft.world.level.Level.NETHER) mult = 1.5f;
		else if (dim == net.minecraft.world.level.Level.END) mult = 2.0f;
		return Math.max(5, (long) (e.getMaxHealth() * 2f * mult));
	}

	/** Dev: {@code /velvizo vit|end <10-99>} sets that stat on the command's player. Applies Vitality's
	 *  HP change + full heal when Vitality is set. */
	private static int setStatCommand(net.minecraft.commands.CommandSourceStack src, int value, boolean vitality)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		ServerPlayer p = src.getPlayerOrException();
		PlayerStats s = Stats.get(p);
		s = vitality ? s.withVitality(value) : s.withEndurance(value);
		Stats.set(p, s);
		if (vitality) {
			var attr = p.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH);
			if (attr != null) { attr.setBaseValue(s.maxHealthHp()); p.setHealth(p.getMaxHealth()); }
		}
		String which = vitality ? "Vitality" : "Endurance";
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Mine Souls: " + which + " set to " + value), false);
		return 1;
	}

	/** Dev: grant souls to the player (for testing level-up, etc.). */
	private static int giveSoulsCommand(net.minecraft.commands.CommandSourceStack src, int amount)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		ServerPlayer p = src.getPlayerOrException();
		Stats.awardSouls(p, amount);
		long total = Stats.get(p).souls();
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Mine Souls: granted " + amount + " souls (total " + total + ")"), false);
		return 1;
	}

	/** Dev: summon a Black Wither Skeleton in front of the player, with its gear. */
	private static int summonBlackWither(net.minecraft.commands.CommandSourceStack src)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		ServerPlayer p = src.getPlayerOrException();
		net.minecraft.server.level.ServerLevel level = p.level();
		com.velvizo.entity.BlackWitherSkeleton wither = new com.velvizo.entity.BlackWitherSkeleton(com.velvizo.loot.VelviZoEntities.BLACK_WITHER_SKELETON, level);
		double yaw = Math.toRadians(p.getYRot());
		wither.setPos(p.getX() - Math.sin(yaw) * 3.0, p.getY(), p.getZ() + Math.cos(yaw) * 3.0);
		wither.giveGear();
		level.addFreshEntity(wither);
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Summoned a Black Wither Skeleton."), false);
		return 1;
	}

	/** Dev: build the showcase arena around the player. */
	private static int buildShowcase(net.minecraft.commands.CommandSourceStack src)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		com.velvizo.world.Showcase.build(src.getPlayerOrException());
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Mine Souls: showcase arena built around you."), false);
		return 1;
	}

	/** Level-up: raise each stat by the requested amount, paying souls from the (server-authoritative) total. */
	private static void applyLevelUp(ServerPlayer p, LevelUpPayload req) {
		int v = Math.max(0, req.vitality()),  e = Math.max(0, req.endurance()),
			s = Math.max(0, req.strength()),  d = Math.max(0, req.dexterity());
		if (v + e + s + d <= 0) return; // nothing chosen
		PlayerStats cur = Stats.get(p);
		if (cur.vitality() + v > 99 || cur.endurance() + e > 99 || cur.strength() + s > 99 || cur.dexterity() + d > 99)
			return; // no level may pass 99
		long cost = cur.levelUpCost(v, e, s, d);
		if (cur.souls() < cost) return; // not enough souls
		Stats.set(p, cur.applyLevelUp(v, e, s, d, cost));
		var attr = p.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH);
		if (attr != null) { attr.setBaseValue(Stats.get(p).maxHealthHp()); p.setHealth(p.getMaxHealth()); }
	}

	/** Quick Use: server-authoritative. Looks up the player's actual active-quick item (10 + quickIdx)
	 *  and starts its use — estus drinking, a resin application or eating — so a client can't fake it. */
	private static void useQuickItem(ServerPlayer p) {
		var items = Equipment.get(p);
		int slot = Equipment.QUICK + Equipment.clampIndex(Equipment.getActive(p).quick(), 5);
		ItemStack held = items.get(slot);
		if (VelviZoItems.isEstus(held))          Estus.startDrink(p);   // long action
		else if (VelviZoItems.isGoldPineResin(held)) Resin.startApply(p);   // long action
		else if (VelviZoItems.isFood(held))      FoodConsume.use(p);    // single instant use
	}

	/** Light an unlit bonfire after a delay: stagger the player for the ritual; the site lights at
	 *  the END of it (BonfireLighting). Server-authoritative — verify it's an unlit campfire + nearby. */
	private static void lightBonfire(ServerPlayer p, long packed) {
		if (com.velvizo.warp.BonfireLighting.isLighting(p) || com.velvizo.warp.Warp.isTransitioning(p)) return;
		BlockPos pos = BlockPos.of(packed);
		BlockState st = p.level().getBlockState(pos);
		if (!(st.getBlock() instanceof net.minecraft.world.level.block.CampfireBlock)) return;
		if (st.getValue(net.minecraft.world.level.block.CampfireBlock.LIT)) return; // already lit
		if (!p.blockPosition().closerThan(pos, 8.0)) return; // must be near enough to the site to kindle it
		// lock the player for the ritual; lighting fires when it ends
		Stats.setStagger(p, LIGHT_TICKS);
		com.velvizo.warp.BonfireLighting.schedule(p, pos, LIGHT_TICKS);
	}

	/** Fast-travel to a registered bonfire: validate it server-side, dismiss the current seat, and
	 *  schedule the warp to the target's rest spot. */
	private static void warpToBonfire(ServerPlayer p, String dimension, long campfire) {
		if (com.velvizo.warp.Warp.isTransitioning(p)) return;
		// only a player seated at a bonfire may travel
		if (!(p.getVehicle() instanceof com.velvizo.loot.BonfireSeat seat)) return;
		BonfireEntry dest = null;
		for (BonfireEntry e : Bonfires.get(p)) {
			if (e.dimension().equals(dimension) && e.campfire() == campfire) { dest = e; break; }
		}
		if (dest == null) return; // not one of this player's bonfires
		if (!(p.level() instanceof net.minecraft.server.level.ServerLevel from)) return;
		net.minecraft.server.level.ServerLevel to = from.getServer().getLevel(
				net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
						net.minecraft.resources.Identifier.parse(dest.dimension())));
		if (to == null) return;
		// dismiss the bonfire seat, then travel
		BlockPos bonfire = seat.getBonfire();
		p.stopRiding();
		seat.discard();
		from.playSound(null, bonfire, com.velvizo.sound.VelviZoSounds.BONFIRE_LIT,
			net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.0f);
		// bonfire "poof" + a smoke burst around the player as you warp — both at the moment of travel.
		double bx = bonfire.getX() + 0.5, by = bonfire.getY() + 0.6, bz = bonfire.getZ() + 0.5;
		from.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF, bx, by, bz, 70, 0.45, 0.30, 0.45, 0.30);
		from.sendParticles(net.minecraft.core.particles.ParticleTypes.LARGE_SMOKE, bx, by, bz, 150, 0.45, 0.40, 0.45, 0.40);
		from.sendParticles(net.minecraft.core.particles.ParticleTypes.CAMPFIRE_COSY_SMOKE, bx, by, bz, 100, 0.40, 0.45, 0.40, 0.30);
		from.sendParticles(net.minecraft.core.particles.ParticleTypes.LARGE_SMOKE, p.getX(), p.getY() + 1.0, p.getZ(), 120, 0.55, 0.70, 0.55, 0.35);
		from.sendParticles(net.minecraft.core.particles.ParticleTypes.CAMPFIRE_COSY_SMOKE, p.getX(), p.getY() + 0.7, p.getZ(), 80, 0.50, 0.60, 0.50, 0.30);
		BlockPos pos = BlockPos.of(dest.rest()); // the target bonfire's rest spot
		// bonfire-to-bonfire warp over 30 ticks
		com.velvizo.warp.Warp.scheduleWarp(p, to, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
				p.getYRot(), p.getXRot(), 30, bonfire);
	}

	/** Rise from the bonfire seat, discarding it. */
	private static void standUp(ServerPlayer p) {
		if (p.getVehicle() instanceof com.velvizo.loot.BonfireSeat seat) {
			p.stopRiding();
			seat.discard();
		}
	}

	/** Rest at a bonfire: full heal + refill the flask, and respawn here. Server-authoritative —
	 *  verifies the block is a lit campfire and the player is close enough. The campfire itself is
	 *  the visual bonfire. */
	private static void rest(ServerPlayer p, long packed) {
		BlockPos pos = BlockPos.of(packed);
		if (!net.minecraft.world.level.block.CampfireBlock.isLitCampfire(p.level().getBlockState(pos))) return;
		if (!p.blockPosition().closerThan(pos, 8.0)) return; // close enough to rest at

		p.setHealth(p.getMaxHealth());        // full heal
		Estus.refill(p);                      // refill the flask
		// respawn where the player is resting
		LevelData.RespawnData respawn = LevelData.RespawnData.of(p.level().dimension(),
			p.blockPosition(), p.getYRot(), p.getXRot());
		p.setRespawnPosition(new ServerPlayer.RespawnConfig(respawn, true), false);
		// seat the player at the bonfire on a seat entity spawned at their position
		if (p.level() instanceof net.minecraft.server.level.ServerLevel sl && !p.isPassenger()) {
			com.velvizo.loot.BonfireSeat seat = new com.velvizo.loot.BonfireSeat(com.velvizo.loot.VelviZoEntities.BONFIRE_SEAT, sl);
			seat.setBonfire(pos);
			seat.setPos(p.getX(), p.getY(), p.getZ());
			sl.addFreshEntity(seat);
			p.startRiding(seat);
			// bonfire sound + a smoke puff
			sl.playSound(null, pos, com.velvizo.sound.VelviZoSounds.BONFIRE_LIT, net.minecraft.sounds.SoundSource.PLAYERS, 0.9f, 1.0f);
			sl.sendParticles(net.minecraft.core.particles.ParticleTypes.LARGE_SMOKE, pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, 30, 0.30, 0.20, 0.30, 0.05);
		}
		p.sendOverlayMessage(net.minecraft.network.chat.Component.literal("Rested at bonfire."));
	}

	/** Dev: add a spread of test items to the player's bag. */
	private static int giveBagTestItems(net.minecraft.commands.CommandSourceStack src)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		ServerPlayer p = src.getPlayerOrException();
		// a little of everything: gear, consumables, estus, blocks, ammo
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.DIAMOND_SWORD));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.IRON_SWORD));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.IRON_AXE));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.WOODEN_AXE));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.BOW));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.SHIELD));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.DIAMOND_HELMET));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.DIAMOND_CHESTPLATE));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.IRON_LEGGINGS));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.IRON_BOOTS));
		Bag.addItem(p, com.velvizo.item.VelviZoItems.createFlask(5));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.GOLDEN_APPLE, 3));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.APPLE, 12));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.BREAD, 8));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.DIRT, 64));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.COBBLESTONE, 64));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.OAK_LOG, 64));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.TORCH, 32));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.ARROW, 64));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.ENDER_PEARL, 4));
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Mine Souls: added test items to your bag"), false);
		return 1;
	}

	private static int clearBag(net.minecraft.commands.CommandSourceStack src)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		Bag.clear(src.getPlayerOrException());
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Mine Souls: bag cleared"), false);
		return 1;
	}

	/** Move an item between the bag and an equipment slot. {@code equipSlot} is 0-16;
	 *  {@code bagIndex < 0} unequips that slot into the bag, otherwise swaps bag[bagIndex] in (legality
	 *  checked). Server-authoritative, then re-pushes the equipment view + effects. */
	private static void equipAction(ServerPlayer p, int equipSlot, int bagIndex) {
		if (equipSlot < 0 || equipSlot >= Equipment.SIZE) return;
		java.util.List<ItemStack> bag = Bag.copyOf(Bag.get(p));
		java.util.List<ItemStack> gear = new java.util.ArrayList<>(Equipment.get(p));
		if (bagIndex < 0) {
			ItemStack cur = gear.get(equipSlot);
			if (cur.isEmpty()) return;
			Bag.mergeInto(bag, cur); // return the unequipped item to the bag
			gear.set(equipSlot, ItemStack.EMPTY);
		} else {
			if (bagIndex >= bag.size()) return;
			ItemStack newItem = bag.get(bagIndex);
			if (!Equipment.accepts(equipSlot, newItem)) return;
			ItemStack old = gear.get(equipSlot);
			gear.set(equipSlot, newItem.copy());
			bag.remove(bagIndex);
			if (!old.isEmpty()) Bag.mergeInto(bag, old); // the replaced item goes back to the bag
		}
		Bag.setList(p, bag);
		Equipment.setList(p, gear);
		Equipment.markDirty(p);
	}

	/** Give a newly-created character a simple chain/leather + wood starting set (server-side
	 *  authoritative — no client input can choose or duplicate it). */
	private static void grantStartingGear(ServerPlayer p) {
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.CHAINMAIL_HELMET));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.CHAINMAIL_CHESTPLATE));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.LEATHER_LEGGINGS));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.LEATHER_BOOTS));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.SHIELD));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.WOODEN_SWORD));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.WOODEN_PICKAXE));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.WOODEN_AXE));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.WOODEN_SHOVEL));
		Bag.addItem(p, new ItemStack(net.minecraft.world.item.Items.WOODEN_HOE));
	}

	/** Toggle dev mode — server-authoritative. */
	private static int toggleDevMode(net.minecraft.commands.CommandSourceStack src)
			throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		ServerPlayer p = src.getPlayerOrException();
		boolean now = com.velvizo.dev.DevMode.toggle(p);
		if (!now) com.velvizo.inv.Equipment.markDirty(p); // dev mode off → re-push equipment
		src.sendSuccess(() -> net.minecraft.network.chat.Component.literal("Mine Souls: dev mode " + (now ? "ENABLED" : "disabled")), false);
		return 1;
	}

	/** Pull a loot marker's items into the player's bag and remove it from the world. Optionally
	 *  locks the player briefly with a short stagger. */
	private static void pickupLoot(ServerPlayer p, int entityId, boolean lock) {
		if (!(p.level().getEntity(entityId) instanceof com.velvizo.loot.LootMarker marker) || !marker.isAlive()) return;
		// server-side range re-check so a spoofed packet can't grab from far away
		if (p.distanceToSqr(marker) > 6 * 6) return;
		// All loot goes to the bag. Collect the stacks to describe to the client.
		java.util.List<ItemStack> picked = new java.util.ArrayList<>();
		for (ItemStack stack : marker.items()) {
			picked.add(stack.copy());
			Bag.addItem(p, stack);
		}
		marker.discard();
		if (lock) Stats.setStagger(p, 16);
		// tell the client what was picked up
		net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p, new com.velvizo.loot.LootPickedUpPayload(picked));
	}
}
