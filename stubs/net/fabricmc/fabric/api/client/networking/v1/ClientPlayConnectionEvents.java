/*
 * Stand-in for Fabric API's ClientPlayConnectionEvents: leaving a server.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {

    public static final Event<Disconnect> DISCONNECT = new Event<>(
            hs -> (handler, mc) -> hs.forEach(h -> h.onPlayDisconnect(handler, mc)));

    private ClientPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
    }
}
