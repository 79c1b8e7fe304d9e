/*
 * Poses an avatar's model after the game's own setupAnim: the walking pose of DangDi first, then
 * the swing of DonDanh over it. Armor models posed with the same state follow the arms.
 */
package vn.welredex.client.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vn.welredex.client.anim.DangDi;
import vn.welredex.client.anim.DonDanh;
import vn.welredex.client.anim.VxState;

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {

    @Inject(
        method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V",
        at = @At("TAIL")
    )
    private void welredex$tuThe(HumanoidRenderState state, CallbackInfo ci) {
        if (!(state instanceof AvatarRenderState avatar)) return;
        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
        // DangDi's item angles have no reader in the mod, so they are left unused.
        DangDi.apply(model, avatar, ((VxState) avatar).welredex$sprint());
        DonDanh.apply(model, avatar);
    }
}
