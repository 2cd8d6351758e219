// Stand-in for Paper's registrar event, which hands the handler a registrar; not the real API.
package io.papermc.paper.plugin.lifecycle.event;

public record RegistrarEvent<R>(R registrar) {
}
