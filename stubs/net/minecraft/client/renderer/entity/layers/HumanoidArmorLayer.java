/*
 * Stand-in for Minecraft's HumanoidArmorLayer: each worn piece is drawn flat with its asset's
 * texture, on an armor model that shows only that slot's parts.
 */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public class HumanoidArmorLayer {

    private final HumanoidModel<HumanoidRenderState> armor = new HumanoidModel<>();

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, HumanoidRenderState state) {
        state.equipment.forEach((slot, stack) -> renderArmorPiece(pose, collector, stack, slot, light, state));
    }

    private void renderArmorPiece(PoseStack pose, SubmitNodeCollector collector, ItemStack stack,
                                  EquipmentSlot slot, int light, HumanoidRenderState state) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null || equippable.assetId().isEmpty()) {
            return;
        }
        // Flat: the slot's parts of the armor model, with the asset's texture.
        getArmorModel(state, slot);
        Identifier id = equippable.assetId().get().identifier();
        String folder = slot == EquipmentSlot.LEGS ? "humanoid_leggings/" : "humanoid/";
        // The game may also draw dye tints, trims and glint; this stub submits one flat texture.
        collector.submitModel(RenderTypes.armorCutoutNoCull(Identifier.fromNamespaceAndPath(
                id.getNamespace(), "textures/entity/equipment/" + folder + id.getPath() + ".png")));
    }

    private HumanoidModel<?> getArmorModel(HumanoidRenderState state, EquipmentSlot slot) {
        armor.head.visible = slot == EquipmentSlot.HEAD;
        armor.body.visible = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
        armor.rightArm.visible = armor.leftArm.visible = slot == EquipmentSlot.CHEST;
        armor.rightLeg.visible = armor.leftLeg.visible = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
        return armor;
    }
}
