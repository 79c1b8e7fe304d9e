/*
 * Stand-in for Minecraft's EquipmentAsset: what an armor asset id names.
 */
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
