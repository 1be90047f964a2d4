/* Stand-in for Fabric API's Event: a listener list plus an invoker the host fires. */
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;
    // invokerFactory builds one callback that dispatches to the (live) listener list
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
    }
    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener));
    }
    public T invoker() {
        return invoker;
    }
}
