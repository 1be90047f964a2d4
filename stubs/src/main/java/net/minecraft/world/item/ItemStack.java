/* Stand-in for Minecraft's ItemStack: only the members the mod calls, written from its calls. */
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/** An item, a count and the components set on this stack over the item's defaults. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** {id, count (1 to 99), components}; only components whose type has a codec are saved. */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::load);
    /** As CODEC, with the empty stack saved as an empty map. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(s -> s.isEmpty() ? Map.of() : save(s),
            o -> ((Map<?, ?>) o).isEmpty() ? EMPTY : load(o));
    /** count (0 = empty), id, then the synced components as (id, value) pairs. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC =
            OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list());
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();
    public ItemStack(Item item) {
        this(item, 1);
    }
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }
    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }
    public int getCount() {
        return isEmpty() ? 0 : count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void grow(int n) {
        setCount(count + n);
    }
    public void shrink(int n) {
        grow(-n);
    }
    /** Takes up to n off this stack into a new one. */
    public ItemStack split(int n) {
        ItemStack part = copy();
        part.setCount(Math.min(n, count));
        shrink(part.getCount());
        return part;
    }
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }
    public ItemStack copyWithCount(int n) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(n);
        return copy;
    }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        // Components can only be added or replaced over the item's defaults here; unlike
        // Minecraft's patch, none can be removed.
        return patch.containsKey(type) ? (T) patch.get(type) : item.components().get(type);
    }
    public boolean has(DataComponentType<?> type) {
        return patch.containsKey(type) || item.components().has(type);
    }
    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        patch.put(type, value);
        return old;
    }
    public boolean is(Item other) {
        return getItem() == other;
    }
    public boolean is(Predicate<Holder<Item>> predicate) {
        return predicate.test(BuiltInRegistries.ITEM.wrapAsHolder(getItem()));
    }
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : get(DataComponents.ITEM_NAME);
    }
    public int getMaxStackSize() {
        Integer max = get(DataComponents.MAX_STACK_SIZE);
        return max == null ? 1 : max;
    }
    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE);
    }
    public int getMaxDamage() {
        Integer max = get(DataComponents.MAX_DAMAGE);
        return max == null ? 0 : max;
    }
    public int getDamageValue() {
        Integer damage = get(DataComponents.DAMAGE);
        return damage == null ? 0 : Math.max(0, Math.min(damage, getMaxDamage()));
    }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch));
    }
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }
    private static Object save(ItemStack s) {
        if (s.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        if (s.count > 99) throw new IllegalArgumentException("Item count " + s.count + " is not within 1..99");
        Map<String, Object> components = new LinkedHashMap<>();
        s.patch.forEach((type, value) -> {
            if (type.codec() != null) components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value));
        });
        return Map.of("id", BuiltInRegistries.ITEM.getKey(s.item).toString(), "count", s.count, "components", components);
    }
    @SuppressWarnings("unchecked")
    private static <T> Object encode(DataComponentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }
    private static ItemStack load(Object data) {
        Map<?, ?> map = (Map<?, ?>) data;
        // The count and components entries must both be present here; Minecraft's codec takes a
        // missing count as 1 and missing components as none.
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse((String) map.get("id"))), ((Number) map.get("count")).intValue());
        ((Map<?, ?>) map.get("components")).forEach((id, value) -> {
            DataComponentType<?> type = componentType((String) id);
            if (type.codec() != null) s.patch.put(type, type.codec().decode(value));
        });
        return s;
    }
    private static DataComponentType<?> componentType(String id) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(id));
        if (type == null) throw new IllegalArgumentException("Unknown component " + id);
        return type;
    }
    private static void write(RegistryFriendlyByteBuf buf, ItemStack s) {
        ByteBufCodecs.VAR_INT.encode(buf, s.getCount());
        if (s.isEmpty()) return;
        // The item and component types go as id strings here; Minecraft writes their registry
        // network ids instead.
        ByteBufCodecs.STRING_UTF8.encode(buf, BuiltInRegistries.ITEM.getKey(s.item).toString());
        List<DataComponentType<?>> synced = s.patch.keySet().stream().filter(t -> t.streamCodec() != null).toList();
        // Only added components are counted here; Minecraft writes this count and a count of
        // removed components before the entries.
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        for (DataComponentType<?> type : synced) {
            ByteBufCodecs.STRING_UTF8.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            writeValue(buf, type, s.patch.get(type));
        }
    }
    @SuppressWarnings("unchecked")
    private static <T> void writeValue(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }
    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) return EMPTY;
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buf))), count);
        for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
            DataComponentType<?> type = componentType(ByteBufCodecs.STRING_UTF8.decode(buf));
            s.patch.put(type, type.streamCodec().decode(buf));
        }
        return s;
    }
}
