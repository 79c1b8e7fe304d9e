/*
 * Stand-in for Minecraft's AbstractClientPlayer: every player has the default skin, with no cape of
 * its own.
 */
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Avatar {

    private final PlayerSkin skin = new PlayerSkin(new ClientAsset.ResourceTexture(
            Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve")),
            null, null, PlayerModelType.WIDE, true);

    protected AbstractClientPlayer(UUID uuid) {
        super(uuid);
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
