/*
 * Stand-in for Minecraft's HumanoidRenderState, with the armor worn in each slot.
 */
package net.minecraft.client.renderer.entity.state;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends ArmedEntityRenderState {

    public boolean isUsingItem;
    public boolean isFallFlying;
    public boolean isVisuallySwimming;
    public float swimAmount;
    public boolean isCrouching;
    public boolean isPassenger;
    /**
     * The game keeps one field per armor slot rather than a map.
     */
    public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
}
