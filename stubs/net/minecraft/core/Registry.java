/*
 * Stand-in for Minecraft's Registry. Every id asked for is registered on first use, as if some mod
 * had added it, so any item name can be held.
 */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class Registry<T> {

    private final Map<Identifier, T> entries = new LinkedHashMap<>();
    private final Supplier<T> factory;

    public Registry(Supplier<T> factory) {
        this.factory = factory;
    }

    public synchronized T getValue(Identifier id) {
        return entries.computeIfAbsent(id, k -> factory.get());
    }

    public synchronized Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> e : entries.entrySet()) {
            if (e.getValue() == value) {
                return e.getKey();
            }
        }
        return null;
    }
}
