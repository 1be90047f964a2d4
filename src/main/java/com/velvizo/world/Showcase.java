/*
 * Builds a fixed demo layout around the player who calls build. The player's block x and z are the
 * centre, and the block under their feet is the floor level fy. Each helper works in offsets from
 * that centre and writes blocks with setBlock and the shared FLAGS value. The areas sit side by
 * side without overlapping: the main hall spans x -8..8 and z -9..8, the portal yard z -17..-10,
 * the dark room x 9..21, the animal pen x -23..-9, and the floor strip starts at z 9. Clearing
 * pads run before the features placed on them, so the features are not wiped.
 */
package com.velvizo.world;

import com.velvizo.item.VelviZoItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Showcase arena: builds a flat stone-brick pad with a bonfire, food and gear
 * chests, full armour sets, rings, a nether portal, an end portal, a floor
 * material strip, a dark room and an animal pen.
 */
public final class Showcase {
    private static final int FLAGS = 18;
    private static final BlockState BRICK = Blocks.STONE_BRICKS.defaultBlockState();
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    private Showcase() {}

    /**
     * Takes no size or layout options, and calling it again at another spot builds a second copy
     * there.
     */
    public static void build(ServerPlayer player) {
        ServerLevel level = player.level();
        int cx = player.blockPosition().getX();
        int cz = player.blockPosition().getZ();
        // One below the feet, so the floor replaces the block the player stands on and the player
        // stays on its surface.
        int fy = player.blockPosition().getY() - 1;

        // Main hall pad.
        pad(level, cx, cz, fy, -8, 8, -9, 8, BRICK, 4);

        // The bonfire and chests go at fy + 1, on top of the hall floor, and after the hall pad
        // has cleared that layer.
        bonfire(level, new BlockPos(cx, fy + 1, cz - 3));
        foodChests(level, cx, fy, cz);
        gearChests(level, cx, fy, cz);
        // The yard is cleared up to fy + 6, which is more than the nether portal's top frame at fy
        // + 4.
        pad(level, cx, cz, fy, -8, 8, -17, -10, BRICK, 6); // portal yard
        // The frame runs from x -7 to -4 at z -14, inside the yard.
        netherPortal(level, cx - 7, fy, cz - 14);
        // Centred at (+5, -13), so the frame ring spans x 3..7 and z -15..-11, all inside the
        // yard's z -17..-10.
        endPortal(level, cx + 5, fy, cz - 13);
        floorStrip(level, cx, fy, cz); // material catalogue
        darkRoom(level, cx, fy, cz); // hollow cube
        animalPen(level, cx, fy, cz);
    }

    /**
     * Lays one floor layer over the rectangle x0..x1 by z0..z1 (inclusive offsets from the
     * centre). Above it, clearH layers are set to air. For example, (-8, 8, -9, 8) gives a 17 by
     * 18 floor.
     */
    private static void pad(ServerLevel level, int cx, int cz, int fy,
                            int x0, int x1, int z0, int z1, BlockState floor, int clearH) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                level.setBlock(new BlockPos(cx + x, fy, cz + z), floor, FLAGS);
                for (int dy = 1; dy <= clearH; dy++) {
                    level.setBlock(new BlockPos(cx + x, fy + dy, cz + z), AIR, FLAGS);
                }
            }
        }
    }

    private static void bonfire(ServerLevel level, BlockPos pos) {
        level.setBlock(pos, Blocks.CAMPFIRE.defaultBlockState()
                .setValue(CampfireBlock.LIT, false), FLAGS);
    }

    /**
     * Four chests side by side at x -8..-5 on the hall's back row, z - 9.
     */
    private static void foodChests(ServerLevel level, int cx, int fy, int cz) {
        int z = cz - 9;
        chest(level, new BlockPos(cx - 8, fy + 1, z), new ItemStack[] {
                new ItemStack(Items.COOKED_BEEF, 16), new ItemStack(Items.COOKED_PORKCHOP, 16),
                new ItemStack(Items.COOKED_CHICKEN, 16), new ItemStack(Items.COOKED_MUTTON, 16),
                new ItemStack(Items.COOKED_RABBIT, 16), new ItemStack(Items.COOKED_COD, 16),
                new ItemStack(Items.COOKED_SALMON, 16), new ItemStack(Items.ROTTEN_FLESH, 16)});
        chest(level, new BlockPos(cx - 7, fy + 1, z), new ItemStack[] {
                new ItemStack(Items.APPLE, 16), new ItemStack(Items.BREAD, 16),
                new ItemStack(Items.CARROT, 16), new ItemStack(Items.POTATO, 16),
                new ItemStack(Items.BAKED_POTATO, 16), new ItemStack(Items.MELON_SLICE, 16),
                new ItemStack(Items.SWEET_BERRIES, 16), new ItemStack(Items.COOKIE, 16)});
        chest(level, new BlockPos(cx - 6, fy + 1, z), new ItemStack[] {
                new ItemStack(Items.GOLDEN_CARROT, 8), new ItemStack(Items.GLISTERING_MELON_SLICE, 8),
                new ItemStack(Items.GOLDEN_APPLE, 4), new ItemStack(Items.ENCHANTED_GOLDEN_APPLE, 2)});
        chest(level, new BlockPos(cx - 5, fy + 1, z), new ItemStack[] {
                VelviZoItems.createFlask(5), new ItemStack(Items.YELLOW_DYE, 16)});
    }

    /**
     * Six chests on the same back row at x +4..+9, with the weapon chest at +4 first in x order.
     */
    private static void gearChests(ServerLevel level, int cx, int fy, int cz) {
        int z = cz - 9;
        chest(level, new BlockPos(cx + 5, fy + 1, z), armorSet("leather"));
        chest(level, new BlockPos(cx + 6, fy + 1, z), armorSet("chainmail"));
        // Two sets joined fill eight slots: iron pieces first, then golden.
        chest(level, new BlockPos(cx + 7, fy + 1, z), merge(armorSet("iron"), armorSet("golden")));
        chest(level, new BlockPos(cx + 8, fy + 1, z), merge3(armorSet("diamond"), armorSet("netherite"),
                new ItemStack[] {new ItemStack(Items.TURTLE_HELMET), new ItemStack(Items.SHIELD)}));
        chest(level, new BlockPos(cx + 4, fy + 1, z), new ItemStack[] {
                new ItemStack(Items.WOODEN_SWORD), new ItemStack(Items.STONE_SWORD),
                new ItemStack(Items.IRON_SWORD), new ItemStack(Items.DIAMOND_SWORD),
                new ItemStack(Items.NETHERITE_SWORD), new ItemStack(Items.IRON_AXE),
                new ItemStack(Items.DIAMOND_AXE), new ItemStack(Items.BOW),
                new ItemStack(Items.ARROW, 64), VelviZoItems.createWitherBlade()});
        // One of each ring.
        chest(level, new BlockPos(cx + 9, fy + 1, z), new ItemStack[] {
                new ItemStack(VelviZoItems.GRAVEL_RING),
                new ItemStack(VelviZoItems.VIGOR_RING),
                new ItemStack(VelviZoItems.IRONSKIN_RING),
                new ItemStack(VelviZoItems.SOULSTRIDE_RING),
                new ItemStack(VelviZoItems.TIDAL_RING),
                new ItemStack(VelviZoItems.CHAMPION_RING)});
    }

    /** Helmet, chestplate, leggings and boots of a vanilla armour material. */
    private static ItemStack[] armorSet(String mat) {
        // Builds vanilla ids such as "iron_helmet" from the material name, so mat must be a prefix
        // for which all four pieces exist.
        return new ItemStack[] {
                piece(mat + "_helmet"), piece(mat + "_chestplate"),
                piece(mat + "_leggings"), piece(mat + "_boots")};
    }

    private static ItemStack piece(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id)));
    }

    /**
     * Concatenates with a's items first, then b's, keeping their order for slot placement.
     */
    private static ItemStack[] merge(ItemStack[] a, ItemStack[] b) {
        ItemStack[] out = new ItemStack[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static ItemStack[] merge3(ItemStack[] a, ItemStack[] b, ItemStack[] c) {
        return merge(merge(a, b), c);
    }

    /**
     * Replaces the cell with a south-facing chest, then fills its slots from slot 0 in array
     * order.
     */
    private static void chest(ServerLevel level, BlockPos pos, ItemStack[] items) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState()
                .setValue(ChestBlock.FACING,
                        Direction.SOUTH), FLAGS);
        // The filling is skipped if the cell does not hold a chest block entity after placement.
        if (level.getBlockEntity(pos) instanceof ChestBlockEntity be) {
            // Stops at whichever is smaller, the array or the container, so any items past the
            // container size are not placed.
            for (int i = 0; i < items.length && i < be.getContainerSize(); i++) {
                be.setItem(i, items[i]);
            }
            // Marks the chest as modified after it was filled directly through setItem.
            be.setChanged();
        }
    }

    /**
     * Makes a 4 wide by 5 tall portal standing in the x direction. The bottom frame row replaces
     * floor blocks at fy.
     */
    private static void netherPortal(ServerLevel level, int x0, int fy, int z) {
        for (int dx = 0; dx <= 3; dx++) {
            for (int dy = 0; dy <= 4; dy++) {
                BlockPos p = new BlockPos(x0 + dx, fy + dy, z);
                // Edge cells become obsidian, and the 2 by 3 inside gets portal blocks with axis X
                // to match the frame's direction.
                boolean frame = dx == 0 || dx == 3 || dy == 0 || dy == 4;
                level.setBlock(p, frame ? Blocks.OBSIDIAN.defaultBlockState()
                        : Blocks.NETHER_PORTAL.defaultBlockState()
                        .setValue(NetherPortalBlock.AXIS,
                                Direction.Axis.X), FLAGS);
            }
        }
    }

    /**
     * Replaces a 3 by 3 patch of floor with end portal blocks, then surrounds it with frames.
     */
    private static void endPortal(ServerLevel level, int cx, int fy, int cz) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.setBlock(new BlockPos(cx + dx, fy, cz + dz), Blocks.END_PORTAL.defaultBlockState(), FLAGS);
            }
        }
        // Each pass sets one frame on each of the four sides, 12 in total, each facing the portal
        // and already holding an eye. The four corner cells at (±2, ±2) keep whatever block was
        // there.
        for (int d = -1; d <= 1; d++) {
            frame(level, new BlockPos(cx + d, fy, cz - 2), Direction.SOUTH);
            frame(level, new BlockPos(cx + d, fy, cz + 2), Direction.NORTH);
            frame(level, new BlockPos(cx - 2, fy, cz + d), Direction.EAST);
            frame(level, new BlockPos(cx + 2, fy, cz + d), Direction.WEST);
        }
    }

    private static void frame(ServerLevel level, BlockPos pos, Direction facing) {
        level.setBlock(pos, Blocks.END_PORTAL_FRAME.defaultBlockState()
                .setValue(EndPortalFrameBlock.FACING, facing)
                .setValue(EndPortalFrameBlock.HAS_EYE, true), FLAGS);
    }

    /** A hollow stone-brick cube east of the hall. */
    private static void darkRoom(ServerLevel level, int cx, int fy, int cz) {
        // Offsets 9..21 in x and -6..6 in z give a 13 by 13 box. Its border cells become walls
        // five blocks high, and its inside becomes an air space of 11 by 11 by 5.
        for (int dx = 9; dx <= 21; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                level.setBlock(new BlockPos(cx + dx, fy, cz + dz), BRICK, FLAGS);
                boolean border = dx == 9 || dx == 21 || dz == -6 || dz == 6;
                for (int dy = 1; dy <= 5; dy++) {
                    level.setBlock(new BlockPos(cx + dx, fy + dy, cz + dz), border ? BRICK : AIR, FLAGS);
                }
                // The roof goes at fy + 6, directly above the top wall layer at fy + 5.
                level.setBlock(new BlockPos(cx + dx, fy + 6, cz + dz), BRICK, FLAGS); // ceiling
            }
        }
        // A doorway back to the hall.
        for (int dz = -1; dz <= 1; dz++) {
            // This runs after the walls are built, so the wall at x 9, the side facing the hall,
            // gets a 3 wide by 3 high opening.
            for (int dy = 1; dy <= 3; dy++) {
                level.setBlock(new BlockPos(cx + 9, fy + dy, cz + dz), AIR, FLAGS);
            }
        }
    }

    private static void animalPen(ServerLevel level, int cx, int fy, int cz) {
        // A grass floor with three layers cleared above it, so the fences and animals placed
        // afterwards have space.
        pad(level, cx, cz, fy, -23, -9, -7, 7, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        for (int dx = -23; dx <= -9; dx++) {
            for (int dz = -7; dz <= 7; dz++) {
                boolean border = dx == -23 || dx == -9 || dz == -7 || dz == 7;
                if (border) {
                    // The gate is in the middle of the east fence (x -9, z 0) and faces east,
                    // toward the hall, whose edge is at x -8.
                    boolean gate = dx == -9 && dz == 0;
                    level.setBlock(new BlockPos(cx + dx, fy + 1, cz + dz), gate
                            ? Blocks.OAK_FENCE_GATE.defaultBlockState().setValue(FenceGateBlock.FACING, Direction.EAST)
                            : Blocks.OAK_FENCE.defaultBlockState(), FLAGS);
                }
            }
        }
        // The list has sixteen entries, which fills the spawn grid exactly.
        EntityType<?>[] animals = {
                EntityType.COW, EntityType.SHEEP, EntityType.PIG, EntityType.CHICKEN,
                EntityType.RABBIT, EntityType.HORSE, EntityType.WOLF, EntityType.FOX,
                EntityType.GOAT, EntityType.COW, EntityType.SHEEP, EntityType.PIG,
                EntityType.CHICKEN, EntityType.RABBIT, EntityType.HORSE, EntityType.FOX};
        int i = 0;
        // Rows x -21, -18, -15, -12 times columns z -5, -2, 1, 4 give 16 spots inside the fence.
        // The i bound stops spawning if the list is shorter than the grid.
        for (int dx = -21; dx <= -11 && i < animals.length; dx += 3) {
            for (int dz = -5; dz <= 5 && i < animals.length; dz += 3) {
                animals[i++].spawn(level, new BlockPos(cx + dx, fy + 1, cz + dz),
                        EntitySpawnReason.COMMAND);
            }
        }
    }

    /** A 3-block band of each material laid into the floor, one after another. */
    private static void floorStrip(ServerLevel level, int cx, int fy, int cz) {
        // Fifteen materials, each laid as a band three rows deep in z.
        Block[] mats = {
                Blocks.STONE, Blocks.COBBLESTONE, Blocks.OAK_PLANKS, Blocks.OAK_LOG,
                Blocks.GRAVEL, Blocks.SAND, Blocks.GRASS_BLOCK, Blocks.DIRT,
                Blocks.SNOW_BLOCK, Blocks.WHITE_WOOL, Blocks.NETHERRACK,
                Blocks.DEEPSLATE, Blocks.PACKED_MUD, Blocks.MOSS_BLOCK, Blocks.NETHER_BRICKS};
        int len = mats.length * 3;
        // The brick base spans z 9 to 9 + len - 1. With 15 materials, len is 45, so the strip runs
        // from z 9 to 53, right after the hall's last row at z 8.
        pad(level, cx, cz, fy, -3, 3, 9, 9 + len - 1, BRICK, 3);
        for (int k = 0; k < mats.length; k++) {
            BlockState s = mats[k].defaultBlockState();
            for (int seg = 0; seg < 3; seg++) {
                // Material k takes rows 9 + 3k to 11 + 3k; for example, k = 2 (oak planks) fills z
                // 15..17. Only x -2..2 is replaced, which leaves a one-block brick edge on each
                // side.
                int z = 9 + k * 3 + seg;
                for (int dx = -2; dx <= 2; dx++) {
                    level.setBlock(new BlockPos(cx + dx, fy, cz + z), s, FLAGS);
                }
            }
        }
    }
}
