/*
 * Stand-in for Minecraft's ClientPacketListener, the connection to the server: prints what it
 * sends.
 */
package net.minecraft.client.multiplayer;

public class ClientPacketListener {

    public void sendCommand(String command) {
        System.out.println("sent /" + command);
    }
}
