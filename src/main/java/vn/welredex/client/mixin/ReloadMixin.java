/*
 * Empties Giap3D's caches whenever the resource packs are reloaded, so changed or new _3d.png
 * textures are read again.
 */
package vn.welredex.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vn.welredex.client.giap.Giap3D;

@Mixin(Minecraft.class)
public abstract class ReloadMixin {

    @Inject(method = "reloadResourcePacks", at = @At("HEAD"))
    private void welredex$xoa(CallbackInfo ci) {
        Giap3D.xoa();
    }
}
