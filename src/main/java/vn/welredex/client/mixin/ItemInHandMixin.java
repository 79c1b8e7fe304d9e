/*
 * Turns the item in an avatar's right hand using angles from DonDanh.item, just before the item is
 * submitted for drawing. Other entity states, the left arm and a null angle array leave the pose
 * stack untouched. Because the hook runs right before the submit call, the rotations are added on
 * top of every transform the method has already pushed.
 */
package vn.welredex.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vn.welredex.client.anim.DonDanh;

@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandMixin {

    @Inject(
        method = "submitArmWithItem",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V")
    )
    private void welredex$xoay(ArmedEntityRenderState rs, ItemStackRenderState isrs, ItemStack stack, HumanoidArm arm, PoseStack ps, SubmitNodeCollector queue, int light, CallbackInfo ci) {
        // The pattern binds avatar only when the render state is an AvatarRenderState. Every other
        // case returns before the pose stack is touched.
        if (!(rs instanceof AvatarRenderState avatar) || arm != HumanoidArm.RIGHT) return;
        float[] p = DonDanh.item(avatar);
        if (p == null) return;

        // This is the degrees-to-radians factor. For example, an angle of 90 becomes about 1.5708.
        final float D = (float) Math.PI / 180f;

        // Rotate the right-hand item by the animated pose angles (degrees)
        ps.mulPose(Axis.XP.rotationDegrees(-p[0]));
        // JOML's rotationZYX takes its angles in Z, Y, X order. Here p[3] is negated about Z, p[2]
        // goes about Y and p[1] is negated about X, so p needs at least four entries.
        ps.mulPose(new Quaternionf().rotationZYX(-p[3] * D, p[2] * D, -p[1] * D));
    }
}
