// Stand-in for Paper's LifecycleEventType; not the real API.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEventType<E> {
}
