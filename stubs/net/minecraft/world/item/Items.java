/*
 * Stand-in for Minecraft's Items.
 */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {

    /**
     * This stub looks these items up in the registry, whereas the game's Items class registers
     * each item itself.
     */
    public static final Item AIR = BuiltInRegistries.ITEM.getValue(Identifier.parse("air"));
    public static final Item STICK = BuiltInRegistries.ITEM.getValue(Identifier.parse("stick"));

    private Items() {
    }
}
