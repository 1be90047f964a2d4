/* Stand-in for Fabric API's DefaultItemComponentEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.item.v1;

import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = new Event<>(ls -> context -> {
        for (ModifyCallback l : ls) l.modify(context);
    });
    @FunctionalInterface
    public interface ModifyCallback {
        void modify(ModifyContext context);
    }
    /** Implemented by whoever fires MODIFY: applies builderConsumer to the default components of each item matching the predicate. */
    @FunctionalInterface
    public interface ModifyContext {
        void modify(Predicate<Item> itemPredicate, BiConsumer<DataComponentMap.Builder, Item> builderConsumer);
    }
}
