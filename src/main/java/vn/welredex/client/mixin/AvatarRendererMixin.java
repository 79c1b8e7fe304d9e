/*
 * Once the renderer has filled an avatar's render state for the frame, carries the sprint flag onto
 * it and lets DonDanh work out the swing pose that HumanoidModelMixin applies.
 */
package vn.welredex.client.mixin;

import net.minecraft.client.renderer.entity.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vn.welredex.client.anim.DonDanh;
import vn.welredex.client.anim.VxState;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {

    // The erased form of the generic extractRenderState.
    @Inject(
        method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
        at = @At("TAIL")
    )
    private void welredex$extract(Avatar avatar, AvatarRenderState state, float partialTick, CallbackInfo ci) {
        ((VxState) state).welredex$setSprint(avatar.isSprinting());
        DonDanh.extract(avatar, state, partialTick);
    }
}
