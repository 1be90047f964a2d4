/* Stand-in for Minecraft's AttributeSupplier: the default base values of a living entity's attributes. */
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/**
 * Each build takes an unmodifiable copy of the values; unlike Minecraft's builder, which rejects
 * additions once built, this one keeps accepting them.
 */
public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> baseValues;
    private AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }
    public Map<Holder<Attribute>, Double> baseValues() { return baseValues; }
    public static Builder builder() { return new Builder(); }
    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();
        public Builder add(Holder<Attribute> attribute, double base) {
            values.put(attribute, base);
            return this;
        }
        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
