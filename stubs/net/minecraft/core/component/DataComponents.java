/*
 * Stand-in for Minecraft's DataComponents: the item components the mod reads.
 */
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {

    /**
     * Bare keys compared by identity here; the game's types are registered and carry codecs.
     */
    public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>();
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>();
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>();

    private DataComponents() {
    }
}
