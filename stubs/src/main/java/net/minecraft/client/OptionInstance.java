/* Stand-in for Minecraft's OptionInstance: only the members the mod calls, written from its calls. */
package net.minecraft.client;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
    public interface TooltipSupplier<T> {
        Component apply(T value);
    }
    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }
    public interface ValueSet<T> {
        T clamp(T value);
    }
    public enum UnitDouble implements ValueSet<Double> {
        INSTANCE;
        public Double clamp(Double value) {
            return Math.max(0.0, Math.min(1.0, value));
        }
    }
    private final String caption;
    private final TooltipSupplier<T> tooltip;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final Consumer<T> onValueUpdate;
    private T value;
    public OptionInstance(String caption, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
            ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
        this.caption = caption;
        this.tooltip = tooltip;
        this.toString = toString;
        this.values = values;
        this.onValueUpdate = onValueUpdate;
        this.value = values.clamp(initialValue);
    }
    public T get() {
        return value;
    }
    // A new value (clamped to the option's range) takes effect through the option's update callback.
    public void set(T v) {
        value = values.clamp(v);
        onValueUpdate.accept(value);
    }
    // What the option's widget shows.
    public Component getMessage() {
        return toString.toString(Component.literal(caption), value);
    }
    public static <T> TooltipSupplier<T> noTooltip() {
        return value -> null;
    }
}
