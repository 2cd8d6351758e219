// Stand-in for Paper's LifecycleEventManager; the stand-in server fires the events; not the real API.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class LifecycleEventManager<O> {
    private record Handler<E>(LifecycleEventType<E> type, Consumer<E> consumer) {
    }

    private final List<Handler<?>> handlers = new ArrayList<>();

    public <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<E> handler) {
        handlers.add(new Handler<>(type, handler));
    }

    /**
     * Paper's LifecycleEventManager has no fire method. Here callers run the handlers, in
     * registration order.
     */
    @SuppressWarnings("unchecked")
    public <E> void fire(LifecycleEventType<E> type, E event) {
        for (Handler<?> handler : handlers) {
            if (handler.type() == type) ((Handler<E>) handler).consumer().accept(event);
        }
    }
}
