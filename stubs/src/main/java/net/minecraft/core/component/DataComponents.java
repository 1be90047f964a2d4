/* Stand-in for Minecraft's DataComponents: only the members the mod calls, written from its calls. */
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

/**
 * FOOD, TOOL and WEAPON only mark an item here (the mod only tests for their presence). Types without codecs
 * are item defaults only: a stack that sets them keeps them in memory but does not save or sync them.
 */
public final class DataComponents {
    // Names are saved and synced as plain text (their style is dropped).
    private static final Codec<Component> TEXT = Codec.of(Component::getString, o -> Component.literal((String) o));
    private static final StreamCodec<ByteBuf, Component> TEXT_STREAM = StreamCodec.of(
            (buf, c) -> ByteBufCodecs.STRING_UTF8.encode(buf, c.getString()), buf -> Component.literal(ByteBufCodecs.STRING_UTF8.decode(buf)));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Unit> UNBREAKABLE = register("unbreakable", Unit.CODEC, Unit.STREAM_CODEC);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", TEXT, TEXT_STREAM);
    public static final DataComponentType<Component> ITEM_NAME = register("item_name", null, null);
    public static final DataComponentType<Rarity> RARITY = register("rarity", null, null);
    public static final DataComponentType<Unit> FOOD = register("food", Unit.CODEC, Unit.STREAM_CODEC);
    public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", null, null);
    public static final DataComponentType<Unit> TOOL = register("tool", Unit.CODEC, Unit.STREAM_CODEC);
    public static final DataComponentType<Unit> WEAPON = register("weapon", Unit.CODEC, Unit.STREAM_CODEC);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", null, null);
    public static final DataComponentType<BlocksAttacks> BLOCKS_ATTACKS = register("blocks_attacks", null, null);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null, null);
    private DataComponents() {}
    private static <T> DataComponentType<T> register(String name, Codec<T> codec, StreamCodec<? super ByteBuf, T> streamCodec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).networkSynchronized(streamCodec).build());
    }
}
