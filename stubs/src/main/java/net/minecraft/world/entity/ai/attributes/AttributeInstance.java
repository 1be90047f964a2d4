/* Stand-in for Minecraft's AttributeInstance: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double v) { baseValue = v; }
    public boolean hasModifier(Identifier id) { return modifiers.containsKey(id); }
    public void removeModifier(Identifier id) { modifiers.remove(id); }
    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied: " + m.id());
    }
    public void addOrReplacePermanentModifier(AttributeModifier m) {
        modifiers.put(m.id(), m);
    }
    // ADD_VALUE modifiers add to the base first; then each ADD_MULTIPLIED_TOTAL multiplies the total by (1 + amount).
    public double getValue() {
        double v = baseValue;
        // This stub handles only two operations; Minecraft also has ADD_MULTIPLIED_BASE, applied
        // between these two passes.
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) v += m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) v *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(v);
    }
}
