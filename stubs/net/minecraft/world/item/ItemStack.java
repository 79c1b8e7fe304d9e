/*
 * Stand-in for Minecraft's ItemStack: an item and its components. As in the game, the item_model
 * component defaults to the item's own id; a stack of air is empty.
 */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
        components.put(DataComponents.ITEM_MODEL, BuiltInRegistries.ITEM.getKey(item));
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }
}
