/*
 * Stand-in for Minecraft's Holder: a registered value.
 */
package net.minecraft.core;

public record Holder<T>(T value) {
}
