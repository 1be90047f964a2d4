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
    public static final List<Holder<Attribute>> GENERIC = List.of(Attributes.ARMOR, Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE,
            Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.SCALE);
    private DefaultAttributes() {}
    // A type with a registered supplier has that supplier's attributes alone; any other has the generic ones at their
    // defaults, but for the farm animals' attack damage, which they lack.
    public static Map<Holder<Attribute>, Double> baseValues(EntityType<?> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s != null) return s.baseValues();
        boolean farm = type == EntityType.COW || type == EntityType.SHEEP || type == EntityType.PIG || type == EntityType.CHICKEN;
        Map<Holder<Attribute>, Double> m = new LinkedHashMap<>();
        for (Holder<Attribute> a : GENERIC) if (!farm || a != Attributes.ATTACK_DAMAGE) m.put(a, a.value().getDefaultValue());
        return m;
    }
}
