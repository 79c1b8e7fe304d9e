/*
 * Stand-in for Minecraft's Screen, such as the chat.
 */
package net.minecraft.client.gui.screens;

public class Screen {
}
