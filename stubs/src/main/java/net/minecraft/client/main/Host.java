/* Stand-in for the game's start and loop: Fabric Loader loads the mod, an integrated server with the
 * overworld, the nether and the end, one client and one joined player, and game time that passes only
 * when asked. Console verbs (see HELP) play it as a person would. */
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.standin.ModLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.VanillaRecipes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public final class Host {
    static final String HELP = String.join("\n",
            "/COMMAND ...          a chat command: the mod's /velvizo ..., and /setblock X Y Z BLOCK [prop=value],",
            "                      /summon TYPE X Y Z, /give ITEM [COUNT], /tp X Y Z [YAW PITCH], /kill [TYPE],",
            "                      /fillbiome X1 Y1 Z1 X2 Y2 Z2 BIOME",
            "                      /execute in DIMENSION run COMMAND ...",
            "key NAME              press a key mapping once (pickup, quickuse, status, inventory, attack, drop)",
            "hold NAME[+NAME] N    hold keys for N ticks (forward, back, left, right, jump, sprint, sneak, use, attack: digs)",
            "use X Y Z             use (right-click) the block there",
            "break X Y Z           break the block there (if the server allows it)",
            "attack                left-click at what the player looks at",
            "click X Y [right]     click the open screen",
            "move X Y              move the mouse over the open screen (GUI pixels)",
            "scroll DY [shift|alt] turn the mouse wheel",
            "press KEY             press a key on the open screen (ESCAPE, ENTER, UP, Y, ...)",
            "tick [N]              let N game ticks pass (default 1)",
            "wait S                let S seconds of real time pass, 20 game ticks a second",
            "options               open Options > Music & Sounds",
            "shot FILE             draw the HUD and the open screen into a PNG and print the texts drawn",
            "where                 print the player's position, health, light, the open screen and what it rides, the mobs and chests near",
            "help                  this list; quit ends");
    private static final int RADIUS = 128;
    private static final double BOSS_RANGE = 64;
    private static final int VIEW = 1;
    private static final ResourceKey<?> DUNGEON_LOOT = ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("loot_table")),
            Identifier.withDefaultNamespace("chests/simple_dungeon"));
    private static Host instance;

    public final MinecraftServer server;
    public final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Minecraft mc = Minecraft.getInstance();
    private Vec3 synced;
    private int syncedSlot;
    private ServerLevel executeIn;

    /** Loads the mod, starts the server, joins the player: once a run. */
    public static synchronized Host start() throws Exception {
        if (instance == null) instance = new Host();
        return instance;
    }

    private Host() throws Exception {
        ModLoader.loadMods();
        DefaultItemComponentEvents.MODIFY.invoker().modify((which, edit) -> {
            for (Item item : BuiltInRegistries.ITEM) if (which.test(item)) edit.accept(item.components().edit(), item);
        });
        // No terrain generator runs, unlike the game: the three dimensions hold only the floors
        // placed below and the chunks generateAround adds.
        server = new MinecraftServer(new RecipeManager(VanillaRecipes.all()));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
        floor(server.overworld(), Blocks.GRASS_BLOCK);
        floor(server.getLevel(Level.NETHER), Blocks.NETHERRACK);
        floor(server.getLevel(Level.END), Blocks.OBSIDIAN);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        player = new ServerPlayer(server.overworld(), "Player");
        player.setPermissionLevel(4); // the world's owner, with cheats on
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().getPlayers().add(player);
        server.overworld().addFreshEntity(player);
        mc.level = new ClientLevel(server.overworld());
        mc.player = new LocalPlayer(mc.level, "Player");
        mc.player.setPos(0.5, 64, 0.5);
        mc.gameMode = new MultiPlayerGameMode(player);
        synced = player.position();
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, server);
        mc.player.copyServerState(player);
    }

    // A flat floor at y 63 around the spawn, in newly generated chunks.
    private static void floor(ServerLevel level, Block block) {
        for (int x = -RADIUS; x < RADIUS; x++) {
            for (int z = -RADIUS; z < RADIUS; z++) level.setBlock(new BlockPos(x, 63, z), block.defaultBlockState(), Block.UPDATE_ALL);
        }
        for (int cx = -RADIUS; cx < RADIUS; cx += 16) {
            for (int cz = -RADIUS; cz < RADIUS; cz += 16) {
                ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, level.getChunkAt(new BlockPos(cx, 63, cz)), true);
            }
        }
    }

    // Beyond the spawn floor, the chunks around a player are generated when first reached: the same floor, and in
    // one chunk of four a loot chest (a dungeon's) on it. Each is loaded as newly generated.
    private static void generateAround(ServerLevel level, BlockPos at) {
        for (int dx = -VIEW; dx <= VIEW; dx++) {
            for (int dz = -VIEW; dz <= VIEW; dz++) {
                BlockPos origin = new BlockPos((at.getX() >> 4) + dx << 4, 63, (at.getZ() >> 4) + dz << 4);
                if (level.hasChunkAt(origin)) continue;
                Block block = level.dimension() == Level.NETHER ? Blocks.NETHERRACK : level.dimension() == Level.END ? Blocks.OBSIDIAN : Blocks.GRASS_BLOCK;
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) level.setBlock(origin.offset(x, 0, z), block.defaultBlockState(), Block.UPDATE_ALL);
                }
                // Unlike the game's dungeons, the chest stands bare on the floor with no spawner
                // or room around it, in about one new chunk in four.
                if (level.getRandom().nextInt(4) == 0) {
                    BlockPos chest = origin.offset(level.getRandom().nextInt(16), 1, level.getRandom().nextInt(16));
                    level.setBlock(chest, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
                    ((RandomizableContainerBlockEntity) level.getBlockEntity(chest)).setLootTable(DUNGEON_LOOT);
                }
                ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, level.getChunkAt(origin), true);
            }
        }
    }

    /** One game tick: the server, what it tells the client, the client, what the client reports back. */
    public void tick() {
        generateAround(player.level(), player.blockPosition());
        for (ServerLevel level : List.of(server.overworld(), server.getLevel(Level.NETHER), server.getLevel(Level.END))) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        LocalPlayer local = mc.player;
        if (local.level().dimension() != player.level().dimension()) {
            // The server moved the player to another dimension: the client shows that one.
            mc.level = new ClientLevel(player.level());
            local.setLevel(mc.level);
        }
        // Server state reaches the client by direct copies each tick instead of packets, so there
        // is no delay or loss between the two sides.
        local.copyServerState(player);
        // The server chose another hotbar slot (the mod's mirror): the client's selection follows.
        if (player.getInventory().getSelectedSlot() != syncedSlot) local.getInventory().setSelectedSlot(player.getInventory().getSelectedSlot());
        if (player.hurtMarked) {
            // A push the server gave the player (a knockback) reaches the client's motion.
            player.hurtMarked = false;
            local.setDeltaMovement(player.getDeltaMovement());
            player.setDeltaMovement(Vec3.ZERO);
        }
        if (!player.position().equals(synced)) {
            // The server moved the player (a teleport, a push): the client follows.
            local.setPos(player.getX(), player.getY(), player.getZ());
            local.setDeltaMovement(player.getDeltaMovement());
        }
        local.setYRot(player.getYRot());
        local.setXRot(player.getXRot());
        // The server's boss events reach the client: the bosses near the player.
        mc.gui.getBossOverlay().update(player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(BOSS_RANGE))
                .stream().filter(e -> e.isAlive() && (e.getType() == EntityType.WITHER || e.getType() == EntityType.ENDER_DRAGON)).toList());
        mc.tick();
        // The client's moves reach the server, which checks the landing.
        player.move(new Vec3(0, local.getY() - player.getY(), 0));
        player.setPos(local.getX(), local.getY(), local.getZ());
        player.setShiftKeyDown(local.isShiftKeyDown());
        player.setSprinting(local.isSprinting());
        player.getInventory().setSelectedSlot(local.getInventory().getSelectedSlot());
        syncedSlot = player.getInventory().getSelectedSlot();
        synced = player.position();
    }

    /** Runs one console line; returns false on quit. */
    public boolean run(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "", "#" -> { }
            case "help" -> System.out.println(HELP);
            case "quit", "exit" -> {
                // The player leaves: the server unloads its entity from the world.
                ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(player, player.level());
                return false;
            }
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
            case "key" -> key(a[1]).click();
            case "hold" -> {
                Window w = mc.getWindow();
                // Keys held together are joined by '+', e.g. forward+use.
                List<Integer> codes = java.util.Arrays.stream(a[1].split("\\+")).map(Host::holdCode).toList();
                w.keysDown.addAll(codes);
                try {
                    for (int i = Integer.parseInt(a[2]); i > 0; i--) tick();
                } finally {
                    w.keysDown.removeAll(codes);
                }
            }
            case "use" -> use(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "attack" -> key("attack").click();
            case "break" -> mc.gameMode.destroyBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "click" -> {
                mc.mouseHandler.onMove(0L, Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                if (mc.screen != null) mc.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                        a.length > 3 && a[3].equals("right") ? GLFW.GLFW_MOUSE_BUTTON_RIGHT : GLFW.GLFW_MOUSE_BUTTON_LEFT), false);
            }
            case "move" -> mc.mouseHandler.onMove(0L, Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "wait" -> {
                long start = System.currentTimeMillis();
                for (int i = 1; i <= Math.round(Double.parseDouble(a[1]) * 20); i++) {
                    tick();
                    Thread.sleep(Math.max(0, start + i * 50L - System.currentTimeMillis()));
                }
            }
            case "options" -> mc.setScreen(new net.minecraft.client.gui.screens.options.SoundOptionsScreen());
            case "scroll" -> {
                int mod = a.length < 3 ? -1 : a[2].equals("shift") ? GLFW.GLFW_KEY_LEFT_SHIFT : GLFW.GLFW_KEY_LEFT_ALT;
                mc.getWindow().keysDown.add(mod);
                try {
                    mc.mouseHandler.onScroll(0L, 0, Double.parseDouble(a[1]));
                } finally {
                    mc.getWindow().keysDown.remove(mod);
                }
            }
            case "press" -> { if (mc.screen != null) mc.screen.keyPressed(new KeyEvent(glfwKey(a[1]))); }
            case "shot" -> Shot.draw(mc, new File(a[1]));
            case "where" -> {
                System.out.printf("at %.2f %.2f %.2f yaw %.0f pitch %.0f in %s, health %.1f/%.1f, light %d, screen %s%s, hurt tint %d%n", player.getX(), player.getY(),
                        player.getZ(), player.getYRot(), player.getXRot(), player.level().dimension().identifier(), player.getHealth(),
                        player.getMaxHealth(), lightAt(player), mc.screen == null ? "none" : mc.screen.getClass().getSimpleName(),
                        player.getVehicle() == null ? "" : ", riding " + player.getVehicle().getClass().getSimpleName(), mc.player.hurtTime);
                // What the player sees around: the living entities within 48 blocks,
                for (Entity e : player.level().getEntities(player, player.getBoundingBox().inflate(48), x -> x instanceof LivingEntity)) {
                    LivingEntity l = (LivingEntity) e;
                    System.out.printf("  %s %d at %.2f %.2f %.2f yaw %.0f, health %.1f/%.1f, size %.2f%s%s%n", e.getType(), e.getId(), e.getX(), e.getY(),
                            e.getZ(), e.getYRot(), l.getHealth(), l.getMaxHealth(), l.getScale(),
                            l instanceof Mob m && m.isAggressive() ? ", arms raised" : "", !l.swinging ? "" : l.swingingArm == InteractionHand.OFF_HAND ? ", swinging its off hand" : ", swinging");
                }
                // and the containers (chests) within 16 blocks.
                for (int cx = player.getBlockX() - 16 >> 4; cx <= player.getBlockX() + 16 >> 4; cx++) {
                    for (int cz = player.getBlockZ() - 16 >> 4; cz <= player.getBlockZ() + 16 >> 4; cz++) {
                        BlockPos c = new BlockPos(cx << 4, 63, cz << 4);
                        if (!player.level().hasChunkAt(c)) continue;
                        player.level().getChunkAt(c).getBlockEntities().forEach((p, be) -> {
                            if (be instanceof RandomizableContainerBlockEntity r && p.distSqr(player.blockPosition()) <= 256) {
                                System.out.println("  chest at " + p.getX() + " " + p.getY() + " " + p.getZ() + (r.getLootTable() == null ? "" : ", loot table " + r.getLootTable().identifier()));
                            }
                        });
                    }
                }
            }
            default -> {
                if (!a[0].startsWith("/")) {
                    System.out.println("Unknown verb '" + a[0] + "'; help lists them");
                } else if (!vanillaCommand(a)) {
                    try {
                        dispatcher.execute(line.trim().substring(1), new CommandSourceStack(player));
                    } catch (CommandSyntaxException e) {
                        System.out.println("[chat] " + e.getMessage());
                    }
                }
            }
        }
        return true;
    }

    // The block light the player stands in: the brightest light block in its head or feet cell.
    private static int lightAt(ServerPlayer p) {
        // Only light blocks count: torches, lava, other light sources and sky light give 0 here,
        // and nearby sources do not spread light as in the game's light engine.
        int light = 0;
        for (BlockPos pos : List.of(BlockPos.containing(p.getX(), p.getEyeY(), p.getZ()), p.blockPosition())) {
            BlockState s = p.level().getBlockState(pos);
            if (s.getBlock() instanceof LightBlock) light = Math.max(light, s.getValue(LightBlock.LEVEL));
        }
        return light;
    }

    private static KeyMapping key(String name) {
        for (KeyMapping k : KeyMapping.ALL.values()) if (k.getName().endsWith("." + name)) return k;
        throw new IllegalArgumentException("No key mapping '" + name + "'");
    }

    // The code of GLFW_KEY_NAME, read from GLFW's class file: loading the class itself needs its native library.
    private static int glfwKey(String name) throws java.io.IOException {
        org.objectweb.asm.tree.ClassNode node = new org.objectweb.asm.tree.ClassNode();
        try (java.io.InputStream in = GLFW.class.getResourceAsStream("GLFW.class")) {
            new org.objectweb.asm.ClassReader(in).accept(node, org.objectweb.asm.ClassReader.SKIP_CODE);
        }
        for (var f : node.fields) if (f.name.equals("GLFW_KEY_" + name.toUpperCase()) && f.value instanceof Integer code) return code;
        throw new IllegalArgumentException("No key '" + name + "'");
    }

    private static int holdCode(String name) {
        return switch (name) {
            case "forward" -> GLFW.GLFW_KEY_W;
            case "back" -> GLFW.GLFW_KEY_S;
            case "left" -> GLFW.GLFW_KEY_A;
            case "right" -> GLFW.GLFW_KEY_D;
            case "jump" -> GLFW.GLFW_KEY_SPACE;
            case "sprint" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "sneak" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "use" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
            default -> key(name).getKey();
        };
    }

    // The block use fires the client's use event, then, on PASS (the block's own use) or SUCCESS, the server's, whose
    // result is printed (else the client's); a chest nobody takes opens its lid.
    private void use(BlockPos pos) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(mc.player, mc.level, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        if (result == InteractionResult.PASS || result == InteractionResult.SUCCESS) {
            result = UseBlockCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        }
        System.out.println("used " + player.level().getBlockState(pos).getBlock().getClass().getSimpleName() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ": " + result);
        // No chest menu opens here, unlike the game, where using a chest opens its container; only
        // the lid's block event is sent, and only when the use passed.
        if (player.level().getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            if (result == InteractionResult.PASS) player.level().blockEvent(pos, player.level().getBlockState(pos).getBlock(), 1, 1);
            int stacks = 0;
            for (int i = 0; i < chest.getContainerSize(); i++) if (!chest.getItem(i).isEmpty()) stacks++;
            System.out.println("chest lid " + (chest.getOpenNess(0) > 0 ? "open" : "shut") + ", " + stacks + " stacks inside");
        }
    }

    private boolean vanillaCommand(String[] a) throws Exception {
        ServerLevel level = executeIn != null ? executeIn : player.level();
        switch (a[0]) {
            // Only the form /execute in DIMENSION run ... is read: the words at a[1] and a[3] are
            // not checked, unlike the game's /execute with its many subcommands.
            case "/execute" -> {
                // /execute in DIMENSION run COMMAND ...: the command, run in that dimension.
                executeIn = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(a[2])));
                if (executeIn == null) {
                    System.out.println("[chat] Unknown dimension '" + a[2] + "'");
                    return true;
                }
                try {
                    run("/" + String.join(" ", java.util.Arrays.copyOfRange(a, 4, a.length)));
                } finally {
                    executeIn = null;
                }
            }
            case "/setblock" -> {
                // The block is the Blocks field named by the uppercased word, e.g. stone gives
                // Blocks.STONE, and properties follow as separate prop=value words, where the game
                // takes a namespaced id with [prop=value] brackets.
                BlockState state = ((Block) Blocks.class.getField(a[4].toUpperCase()).get(null)).defaultBlockState();
                for (int i = 5; i < a.length; i++) {
                    String[] kv = a[i].split("=");
                    state = withProperty(state, kv[0], kv[1]);
                }
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                level.setBlock(pos, state, Block.UPDATE_ALL);
                System.out.println("[chat] Changed the block at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
            }
            case "/summon" -> {
                // The position is required here; the game's /summon defaults it to where the
                // command runs.
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(a[1]));
                if (type == null) {
                    System.out.println("[chat] Unknown entity type '" + a[1] + "'");
                    return true;
                }
                Entity e = type.create(level);
                e.setPos(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                level.addFreshEntity(e);
                System.out.println("[chat] Summoned new " + a[1]);
            }
            case "/give" -> {
                // The stack goes only to this player and only into the first empty slot, without
                // merging into matching stacks or dropping the rest as the game's /give does; with
                // no empty slot nothing is given, yet the message still prints.
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1])), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                var inv = player.getInventory();
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    if (inv.getItem(i).isEmpty()) {
                        inv.setItem(i, stack);
                        break;
                    }
                }
                System.out.println("[chat] Gave " + stack.getCount() + " " + a[1]);
            }
            case "/tp" -> {
                player.teleportTo(level, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Set.of(),
                        a.length > 5 ? Float.parseFloat(a[4]) : player.getYRot(), a.length > 5 ? Float.parseFloat(a[5]) : player.getXRot(), false);
                System.out.println("[chat] Teleported Player");
            }
            case "/kill" -> {
                DamageSource kill = new DamageSource(DamageTypes.GENERIC_KILL, null, null);
                // The argument is an entity type id, not a selector as in the game: each entity of
                // that type within 1000 blocks of the player in the chosen level is hurt, and with
                // no argument only the player is.
                for (Entity e : a.length > 1 ? level.getEntities(null, player.getBoundingBox().inflate(1000),
                        e -> e.getType() == BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(a[1]))) : List.<Entity>of(player)) {
                    e.hurtServer(level, kill, Float.MAX_VALUE);
                }
                System.out.println("[chat] Killed");
            }
            case "/fillbiome" -> {
                BlockPos from = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                BlockPos to = new BlockPos(Integer.parseInt(a[4]), Integer.parseInt(a[5]), Integer.parseInt(a[6]));
                level.fillBiome(from, to, Identifier.parse(a[7]));
                System.out.println("[chat] Filled the biome between " + a[1] + " " + a[2] + " " + a[3] + " and " + a[4] + " " + a[5] + " " + a[6]);
            }
            default -> { return false; }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withProperty(BlockState state, String name, String value) throws IllegalAccessException {
        for (Class<?> c = state.getBlock().getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof Property p && p.toString().equals(name)) {
                    Object v = value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : value.matches("-?\\d+") ? Integer.valueOf(value) : value;
                    return state.setValue((Property) p, v);
                }
            }
        }
        throw new IllegalArgumentException("No property '" + name + "' on " + state.getBlock());
    }

    /** The start: the game with the mod loaded, played from standard input one verb a line. */
    public static void main(String[] args) throws Exception {
        Host host = start();
        System.out.println("VelviZo stand-in game started; 'help' lists the verbs");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!host.run(line)) break;
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }
}
