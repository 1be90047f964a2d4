/* Stand-in for Minecraft's DefaultAttributes: attribute defaults per entity type (Fabric's registry adds to SUPPLIERS). */
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final List<Holder<Attribute>> GENERIC = List.of(Attributes.ARMOR, Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE,
            Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.SCALE);
    private DefaultAttributes() {}
    // Every living entity has the generic attributes at their defaults; a registered supplier overrides or adds.
    public static Map<Holder<Attribute>, Double> baseValues(EntityType<?> type) {
        Map<Holder<Attribute>, Double> m = new LinkedHashMap<>();
        for (Holder<Attribute> a : GENERIC) m.put(a, a.value().getDefaultValue());
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s != null) m.putAll(s.baseValues());
        return m;
    }
}
