/*
 * Before each armor piece is drawn: Than3D hangs its body model for the piece's asset, and when
 * Giap3D draws the piece raised in 3D the flat draw is cancelled. Pieces without an asset id are
 * left to the game.
 */
package vn.welredex.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.Equippable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vn.welredex.client.giap.Giap3D;
import vn.welredex.client.giap.Than3D;

@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin {

    @Shadow
    protected abstract HumanoidModel<?> getArmorModel(HumanoidRenderState state, EquipmentSlot slot);

    @Inject(method = "renderArmorPiece", at = @At("HEAD"), cancellable = true)
    private void welredex$giap(PoseStack pose, SubmitNodeCollector node, ItemStack stack, EquipmentSlot slot,
                               int sang, HumanoidRenderState state, CallbackInfo ci) {
        Equippable eq = stack.get(DataComponents.EQUIPPABLE);
        if (eq == null || eq.assetId().isEmpty()) return;
        ResourceKey<EquipmentAsset> asset = eq.assetId().get();
        HumanoidModel<?> model = getArmorModel(state, slot);
        Than3D.ve(pose, node, model, state, asset, slot, sang);
        if (Giap3D.ve(pose, node, model, state, asset, slot == EquipmentSlot.LEGS, sang)) ci.cancel();
    }
}
