/*
 * Stand-in for Minecraft's LocalPlayer: the player of this client, with its connection.
 */
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {

    public final ClientPacketListener connection;

    public LocalPlayer(UUID uuid, ClientPacketListener connection) {
        super(uuid);
        this.connection = connection;
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("overlay " + message.getString());
    }
}
