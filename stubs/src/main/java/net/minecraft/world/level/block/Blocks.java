/* Stand-in for Minecraft's Blocks: only the members the mod calls, written from its calls. */
package net.minecraft.world.level.block;

import java.util.Map;

public class Blocks {
    public static final Block AIR = new Block("stone", false, Map.of());
    public static final Block STONE = plain("stone");
    public static final Block COBBLESTONE = plain("stone");
    public static final Block STONE_BRICKS = plain("stone");
    public static final Block OBSIDIAN = plain("stone");
    public static final Block DEEPSLATE = plain("deepslate");
    public static final Block GRASS_BLOCK = plain("grass");
    public static final Block MOSS_BLOCK = plain("moss");
    public static final Block DIRT = plain("gravel");
    public static final Block GRAVEL = plain("gravel");
    public static final Block SAND = plain("sand");
    public static final Block PACKED_MUD = plain("packed_mud");
    public static final Block SNOW_BLOCK = plain("snow");
    public static final Block WHITE_WOOL = plain("wool");
    public static final Block OAK_PLANKS = plain("wood");
    public static final Block OAK_LOG = plain("wood");
    /**
     * A full cube in this stub; Minecraft's fence is a thin post whose collision box is 1.5 blocks
     * tall.
     */
    public static final Block OAK_FENCE = plain("wood");
    public static final Block OAK_FENCE_GATE = new FenceGateBlock();
    public static final Block NETHERRACK = plain("netherrack");
    public static final Block NETHER_BRICKS = plain("nether_bricks");
    /**
     * A full cube here, unlike Minecraft's campfire, which is a low slab.
     */
    public static final Block CAMPFIRE = new CampfireBlock();
    public static final Block CHEST = new ChestBlock();
    public static final Block LIGHT = new LightBlock();
    public static final Block NETHER_PORTAL = new NetherPortalBlock();
    public static final Block END_PORTAL = new EndPortalBlock();
    public static final Block END_PORTAL_FRAME = new EndPortalFrameBlock();
    public static final Block FURNACE = new FurnaceBlock();
    public static final Block BLAST_FURNACE = new BlastFurnaceBlock();
    public static final Block SMOKER = new SmokerBlock();
    /** Walked through; its state carries the water fluid. */
    public static final Block WATER = new Block("water", false, Map.of());
    public static final Block SOUL_SAND = new Block("soul_sand", true, Map.of()) {
        @Override
        public float getSpeedFactor() {
            return 0.4f;
        }
    };
    private static Block plain(String soundMaterial) {
        return new Block(soundMaterial, true, Map.of());
    }
}
