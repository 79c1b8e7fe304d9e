/*
 * Stand-in for Minecraft's ArmedEntityRenderState.
 */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {

    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public float attackTime;
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;
    /**
     * The game's state also keeps the left hand's item and pose.
     */
    public ItemStack rightHandItemStack = ItemStack.EMPTY;
    public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
}
