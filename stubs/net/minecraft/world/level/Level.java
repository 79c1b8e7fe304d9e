/*
 * Stand-in for Minecraft's Level: the world the player has joined.
 */
package net.minecraft.world.level;

public class Level {
}
