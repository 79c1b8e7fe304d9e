/*
 * Stand-in for Minecraft's ResourceKey: the id of an entry of a registry of T.
 */
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
