/*
 * Stand-in for Minecraft's ItemAttributeModifiers, with modifiers that add to the base value.
 */
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record ItemAttributeModifiers(List<Entry> modifiers) {

    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** The base plus every modifier of the attribute that applies in the slot. */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        double value = base;
        for (Entry e : modifiers) {
            if (e.attribute().equals(attribute) && e.slot() == slot) {
                value += e.amount();
            }
        }
        return value;
    }

    public record Entry(Holder<Attribute> attribute, double amount, EquipmentSlot slot) {
    }
}
