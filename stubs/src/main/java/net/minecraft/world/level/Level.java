/* Stand-in for Minecraft's Level: only the members the mod calls, written from its calls. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Blocks live in chunks keyed by chunk x/z (a missing chunk reads as air), entities in a plain list. */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    private static final net.minecraft.core.Registry<Biome> BIOMES = new net.minecraft.core.Registry<>(Registries.BIOME, null);
    private static final Map<ResourceKey<Level>, Holder<Biome>> BIOME_OF = Map.of(OVERWORLD, biome("plains"),
            NETHER, biome("nether_wastes"), END, biome("the_end"));
    static {
        // Further biomes /fillbiome can give an area.
        for (String name : List.of("forest", "dark_forest", "desert")) biome(name);
    }
    protected final Map<Long, LevelChunk> chunks;
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final int minY, height;
    // A client's level shows a server level: its blocks, and its entities but the players (the client has its own).
    private final Level shown;
    // One biome a dimension, named after it.
    private final Holder<Biome> biome;
    // Boxes of blocks given another biome, the latest last.
    private record BiomeArea(BlockPos from, BlockPos to, Holder<Biome> biome) {}
    private final List<BiomeArea> biomeAreas = new ArrayList<>();
    public Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.minY = minY;
        this.height = height;
        shown = null;
        chunks = new HashMap<>();
        biome = BIOME_OF.get(dimension);
    }
    private static Holder<Biome> biome(String name) {
        return net.minecraft.core.Registry.registerForHolder(BIOMES, ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name)), new Biome());
    }
    protected Level(Level shown) {
        dimension = shown.dimension;
        clientSide = true;
        minY = shown.minY;
        height = shown.height;
        this.shown = shown;
        chunks = shown.chunks;
        biome = shown.biome;
    }
    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }
    private static long chunkKey(BlockPos pos) {
        return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL;
    }
    public ResourceKey<Level> dimension() {
        return dimension;
    }
    public boolean isClientSide() {
        return clientSide;
    }
    /** Only a server level has a server (ServerLevel overrides). */
    public net.minecraft.server.MinecraftServer getServer() {
        return null;
    }
    public long getGameTime() {
        return shown == null ? gameTime : shown.gameTime;
    }
    public RandomSource getRandom() {
        return random;
    }
    public int getMinY() {
        return minY;
    }
    public boolean hasChunkAt(BlockPos pos) {
        return chunks.containsKey(chunkKey(pos));
    }
    /** Inside the build height and in a present chunk. */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= minY && pos.getY() < minY + height && hasChunkAt(pos);
    }
    public LevelChunk getChunkAt(BlockPos pos) {
        return chunks.computeIfAbsent(chunkKey(pos), k -> new LevelChunk());
    }
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunks.get(chunkKey(pos));
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }
    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }
    /** Creates the chunk if it is missing. The flags only steer updates and client sync, which a stored map does not need. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < minY || pos.getY() >= minY + height) return false;
        chunks.computeIfAbsent(chunkKey(pos), k -> new LevelChunk()).setBlockState(pos, state);
        return true;
    }
    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunks.get(chunkKey(pos));
        return chunk == null ? null : chunk.getBlockEntities().get(pos);
    }
    /** One above the highest block with a collision box in the column, or the minimum y for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = minY + height - 1; y >= minY; y--) {
            if (!getBlockState(p.set(x, y, z)).getBlock().shape.isEmpty()) return y + 1;
        }
        return minY;
    }
    public Holder<Biome> getBiome(BlockPos pos) {
        if (shown != null) return shown.getBiome(pos);
        for (int i = biomeAreas.size() - 1; i >= 0; i--) {
            BiomeArea a = biomeAreas.get(i);
            if (between(pos.getX(), a.from.getX(), a.to.getX()) && between(pos.getY(), a.from.getY(), a.to.getY())
                    && between(pos.getZ(), a.from.getZ(), a.to.getZ())) return a.biome;
        }
        return biome;
    }
    private static boolean between(int v, int a, int b) {
        return v >= Math.min(a, b) && v <= Math.max(a, b);
    }
    /** Gives the box between the two corners the named biome (/fillbiome). */
    public void fillBiome(BlockPos from, BlockPos to, Identifier name) {
        Holder<Biome> b = BIOMES.getValue(name) == null ? null : BIOMES.wrapAsHolder(BIOMES.getValue(name));
        if (b == null) throw new IllegalArgumentException("Unknown biome " + name);
        biomeAreas.add(new BiomeArea(from, to, b));
    }
    /** Drops discarded entities, then lists the rest (with the shown level's, players aside). */
    private List<Entity> live() {
        entities.removeIf(Entity::isRemoved);
        if (shown == null) return entities;
        List<Entity> all = new ArrayList<>(entities);
        for (Entity e : shown.live()) if (!(e instanceof Player)) all.add(e);
        return all;
    }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : live()) {
            if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : live()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box)) out.add(type.cast(e));
        }
        return out;
    }
    public Entity getEntity(int id) {
        for (Entity e : live()) {
            if (e.getId() == id) return e;
        }
        return null;
    }
    /** The closest player within maxDistance of the entity (any distance when negative), or null. */
    public Player getNearestPlayer(Entity from, double maxDistance) {
        Player best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Entity e : live()) {
            if (e instanceof Player p && p.distanceToSqr(from) <= bestSq) {
                bestSq = p.distanceToSqr(from);
                best = p;
            }
        }
        return best;
    }
    // Heard by the one client, unless it is the except player's (who plays it on its own side).
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!(except instanceof Player)) playLocalSound(pos, sound, source, volume, pitch, false);
    }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        net.minecraft.client.Minecraft.getInstance().getSoundManager().play(
                new net.minecraft.client.resources.sounds.SimpleSoundInstance(sound, source, volume, pitch, x, y, z));
    }
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, distanceDelay);
    }
    public void playLocalSound(Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playLocalSound(at.getX(), at.getY(), at.getZ(), sound, source, volume, pitch, false);
    }
    // Particles only show in a drawn world, which the stand-in has not.
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
    // A block event reaches the block entity there (a chest's lid); the client shares it.
    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        BlockEntity be = getBlockState(pos).getBlock() == block ? getBlockEntity(pos) : null;
        if (be != null) be.triggerEvent(type, data);
    }
}
