/*
 * Stand-in for Minecraft's ItemInHandLayer: moves to the hand (the root, then the arm) and submits
 * the item there.
 */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer {

    private final HumanoidModel<?> model;

    public ItemInHandLayer(HumanoidModel<?> model) {
        this.model = model;
    }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, ArmedEntityRenderState state) {
        submitArmWithItem(state, state.rightHandItemState, state.rightHandItemStack, HumanoidArm.RIGHT, pose, collector, light);
    }

    protected void submitArmWithItem(ArmedEntityRenderState state, ItemStackRenderState item, ItemStack stack,
                                     HumanoidArm arm, PoseStack pose, SubmitNodeCollector collector, int light) {
        if (item.isEmpty()) {
            return;
        }
        pose.pushPose();
        model.root().translateAndRotate(pose);
        (arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm).translateAndRotate(pose);
        // The game turns and shifts the item into the grip after the arm's transform; this stub
        // submits it at the arm's pivot unchanged.
        item.submit(pose, collector, light, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }
}
