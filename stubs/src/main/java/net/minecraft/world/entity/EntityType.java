/* Stand-in for Minecraft's EntityType: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.illager.Vindicator;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    // Vanilla mobs without a stand-in class of their own are built as plain Monster / PathfinderMob.
    public static final EntityType<Player> PLAYER = registered(new EntityType<>((t, l) -> {
        // Creating a player this way throws in this stub; Minecraft's player type has no factory,
        // and its create gives null instead.
        throw new UnsupportedOperationException("EntityType.PLAYER.create");
    }, MobCategory.MISC, new EntityDimensions(0.6f, 1.8f, 1.62f), key("player")));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", (t, l) -> {
        // Creating an item entity throws in this stub; Minecraft's item type does build one,
        // holding an empty stack.
        throw new UnsupportedOperationException("EntityType.ITEM.create");
    }, MobCategory.MISC, 0.25f, 0.25f);
    public static final EntityType<Piglin> PIGLIN = vanilla("piglin", Piglin::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = vanilla("piglin_brute", PiglinBrute::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = vanilla("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 0.7f, 2.4f);
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<EnderMan> ENDERMAN = vanilla("enderman", EnderMan::new, MobCategory.MONSTER, 0.6f, 2.9f);
    public static final EntityType<Vindicator> VINDICATOR = vanilla("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<Monster> ZOMBIFIED_PIGLIN = vanilla("zombified_piglin", Monster::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<Monster> HOGLIN = vanilla("hoglin", Monster::new, MobCategory.MONSTER, 1.4f, 1.4f);
    public static final EntityType<Monster> ZOGLIN = vanilla("zoglin", Monster::new, MobCategory.MONSTER, 1.4f, 1.4f);
    public static final EntityType<Monster> BLAZE = vanilla("blaze", Monster::new, MobCategory.MONSTER, 0.6f, 1.8f);
    public static final EntityType<Monster> GHAST = vanilla("ghast", Monster::new, MobCategory.MONSTER, 4.0f, 4.0f);
    public static final EntityType<Monster> MAGMA_CUBE = vanilla("magma_cube", Monster::new, MobCategory.MONSTER, 0.52f, 0.52f);
    public static final EntityType<Monster> WITHER = vanilla("wither", Monster::new, MobCategory.MONSTER, 0.9f, 3.5f);
    public static final EntityType<Monster> ENDER_DRAGON = vanilla("ender_dragon", Monster::new, MobCategory.MONSTER, 16.0f, 8.0f);
    public static final EntityType<Monster> RAVAGER = vanilla("ravager", Monster::new, MobCategory.MONSTER, 1.95f, 2.2f);
    public static final EntityType<Monster> WARDEN = vanilla("warden", Monster::new, MobCategory.MONSTER, 0.9f, 2.9f);
    public static final EntityType<PathfinderMob> STRIDER = vanilla("strider", PathfinderMob::new, MobCategory.CREATURE, 0.9f, 1.7f);
    public static final EntityType<PathfinderMob> IRON_GOLEM = vanilla("iron_golem", PathfinderMob::new, MobCategory.MISC, 1.4f, 2.7f);
    public static final EntityType<PathfinderMob> COW = vanilla("cow", PathfinderMob::new, MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<PathfinderMob> SHEEP = vanilla("sheep", PathfinderMob::new, MobCategory.CREATURE, 0.9f, 1.3f);
    public static final EntityType<PathfinderMob> PIG = vanilla("pig", PathfinderMob::new, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<PathfinderMob> CHICKEN = vanilla("chicken", PathfinderMob::new, MobCategory.CREATURE, 0.4f, 0.7f);
    public static final EntityType<PathfinderMob> RABBIT = vanilla("rabbit", PathfinderMob::new, MobCategory.CREATURE, 0.4f, 0.5f);
    public static final EntityType<PathfinderMob> HORSE = vanilla("horse", PathfinderMob::new, MobCategory.CREATURE, 1.4f, 1.6f);
    public static final EntityType<PathfinderMob> WOLF = vanilla("wolf", PathfinderMob::new, MobCategory.CREATURE, 0.6f, 0.85f);
    public static final EntityType<PathfinderMob> FOX = vanilla("fox", PathfinderMob::new, MobCategory.CREATURE, 0.6f, 0.7f);
    public static final EntityType<PathfinderMob> GOAT = vanilla("goat", PathfinderMob::new, MobCategory.CREATURE, 0.9f, 1.3f);
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final ResourceKey<EntityType<?>> key;
    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.key = key;
    }
    private static ResourceKey<EntityType<?>> key(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
    }
    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> f, MobCategory c, float w, float h) {
        return registered(Builder.of(f, c).sized(w, h).build(key(name)));
    }
    // Vanilla types are in the entity type registry under their ids (as /summon and the mod look them up).
    private static <T extends Entity> EntityType<T> registered(EntityType<T> type) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, type.key, type);
    }
    public EntityDimensions getDimensions() { return dimensions; }
    public T create(Level level) {
        return factory.create(this, level);
    }
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        // The spawn reason is ignored and the new entity gets no spawn setup in this stub;
        // Minecraft's spawn passes the reason into the mob's spawn setup and can return null when
        // creation fails.
        T e = create(level);
        e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(e);
        return e;
    }
    @Override
    public String toString() { return key.identifier().getPath(); }
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6f, 1.8f, 1.53f);
        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }
        public Builder<T> sized(float width, float height) {
            dimensions = new EntityDimensions(width, height, height * 0.85f);
            return this;
        }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, category, dimensions, key);
        }
    }
}
