/*
 * Stand-in for Minecraft's AvatarRenderer: fills a player's render state from the entity, poses the
 * model, then submits the hand item and the armor and prints the pose of each part in degrees.
 */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.item.ItemDisplayContext;

public class AvatarRenderer {

    private final HumanoidModel<AvatarRenderState> model = new HumanoidModel<>();
    private final ItemInHandLayer itemInHand = new ItemInHandLayer(model);
    private final HumanoidArmorLayer armor = new HumanoidArmorLayer();

    public void extractRenderState(Avatar avatar, AvatarRenderState state, float partialTick) {
        state.mainArm = avatar.getMainArm();
        state.rightHandItemStack = avatar.getMainHandItem();
        state.rightArmPose = state.rightHandItemStack.isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
        Minecraft mc = Minecraft.getInstance();
        mc.getItemModelResolver().updateForTopItem(state.rightHandItemState, state.rightHandItemStack,
                ItemDisplayContext.NONE, mc.level, null, 0);
        // Unlike the game, whose swing length can change with effects such as Haste, this stub
        // always divides by a fixed six-tick swing.
        state.attackTime = avatar.swinging ? (avatar.swingTime + partialTick) / 6f : 0f;
        state.walkAnimationPos = avatar.walkPos + avatar.walkSpeed * partialTick;
        state.walkAnimationSpeed = avatar.walkSpeed;
        state.equipment.putAll(avatar.armor);
    }

    /**
     * The game submits the player's own skinned model here; this stub only poses it and prints
     * each part's rotation.
     */
    public void submit(AvatarRenderState state, PoseStack pose, SubmitNodeCollector collector, int light) {
        model.setupAnim(state);
        itemInHand.submit(pose, collector, light, state);
        armor.submit(pose, collector, light, state);
        print("body", model.body);
        print("head", model.head);
        print("right_arm", model.rightArm);
        print("left_arm", model.leftArm);
        print("right_leg", model.rightLeg);
        print("left_leg", model.leftLeg);
        ModelPart root = model.root();
        System.out.println("root " + SubmitNodeCollector.tenth(root.x) + " " + SubmitNodeCollector.tenth(root.y) + " "
                + SubmitNodeCollector.tenth(root.z) + " " + SubmitNodeCollector.deg(root.yRot));
    }

    private static void print(String name, ModelPart part) {
        System.out.println(name + " " + SubmitNodeCollector.deg(part.xRot) + " "
                + SubmitNodeCollector.deg(part.yRot) + " " + SubmitNodeCollector.deg(part.zRot));
    }
}
