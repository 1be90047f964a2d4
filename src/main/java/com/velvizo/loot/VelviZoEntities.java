/*
 * Registers three entity types in the built-in entity registry through static field initializers,
 * so registration happens when the class is first loaded. Calling init() during mod setup loads
 * the class, which runs those registrations before init's body executes. Its attribute call can
 * therefore rely on BLACK_WITHER_SKELETON already existing. Only that living type receives default
 * attributes here.
 */
package com.velvizo.loot;

import com.velvizo.entity.BlackWitherSkeleton;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class VelviZoEntities {
    private VelviZoEntities() {
    }

    /**
     * Each key is built once and passed both to register and to build, so the registry entry and
     * the type's own id match.
     */
    private static final ResourceKey<EntityType<?>> LOOT_MARKER_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("velvizo", "loot_marker"));

    /**
     * A 0.5 by 0.5 block box in the MISC category, so it is not grouped with monsters or animals.
     */
    public static final EntityType<LootMarker> LOOT_MARKER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE, LOOT_MARKER_KEY,
            EntityType.Builder.of(LootMarker::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .build(LOOT_MARKER_KEY));

    private static final ResourceKey<EntityType<?>> BONFIRE_SEAT_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("velvizo", "bonfire_seat"));

    /**
     * The smallest box of the three, 0.1 by 0.1 blocks, also in MISC.
     */
    public static final EntityType<BonfireSeat> BONFIRE_SEAT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE, BONFIRE_SEAT_KEY,
            EntityType.Builder.of(BonfireSeat::new, MobCategory.MISC)
                    .sized(0.1f, 0.1f)
                    .build(BONFIRE_SEAT_KEY));

    private static final ResourceKey<EntityType<?>> BLACK_WITHER_SKELETON_KEY = ResourceKey.create(
            Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("velvizo", "black_wither_skeleton"));

    /**
     * The MONSTER category and a 0.7 wide by 2.4 tall box, set by sized(width, height).
     */
    public static final EntityType<BlackWitherSkeleton> BLACK_WITHER_SKELETON = Registry.register(
            BuiltInRegistries.ENTITY_TYPE, BLACK_WITHER_SKELETON_KEY,
            EntityType.Builder.of(BlackWitherSkeleton::new, MobCategory.MONSTER)
                    .sized(0.7f, 2.4f)
                    .build(BLACK_WITHER_SKELETON_KEY));

    /**
     * Living entities need default attributes registered for their type before they can be
     * created. This pairs the skeleton type with the set built by createAttributes(), so it must
     * run once at setup, before any of these skeletons spawn.
     */
    public static void init() {
        FabricDefaultAttributeRegistry.register(BLACK_WITHER_SKELETON,
                BlackWitherSkeleton.createAttributes());
    }
}
