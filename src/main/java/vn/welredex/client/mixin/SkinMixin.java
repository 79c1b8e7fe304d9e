/*
 * Adds WelredexClient.CAPE to the skin that getSkin returns, but only for players that
 * WelredexClient.hasCape accepts and whose own skin has no cape. It caches the last base skin and the
 * copy built from it, so repeated calls return the same instance.
 */
package vn.welredex.client.mixin;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vn.welredex.client.WelredexClient;

@Mixin(AbstractClientPlayer.class)
public abstract class SkinMixin {

    /**
     * The key is compared by identity, so an equal but distinct base skin still triggers a
     * rebuild. Each player instance keeps its own cache.
     */
    @Unique private PlayerSkin welredex$in;
    @Unique private PlayerSkin welredex$out;

    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void welredex$cape(CallbackInfoReturnable<PlayerSkin> cir) {
        PlayerSkin base = cir.getReturnValue();
        // A null result and a skin that already carries a cape are returned unchanged.
        if (base == null || base.cape() != null) return;
        // At runtime the mixin's this is the target player, so the double cast is needed to reach
        // getUUID.
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;
        if (!WelredexClient.hasCape(self.getUUID())) return;
        // Cache the derived skin so a new instance is built only when the base skin changes
        if (base != welredex$in) {
            welredex$in = base;
            welredex$out = new PlayerSkin(base.body(), WelredexClient.CAPE, base.elytra(), base.model(), base.secure());
        }
        // This is reached only after the checks above pass. Otherwise the original return value
        // stands.
        cir.setReturnValue(welredex$out);
    }
}
