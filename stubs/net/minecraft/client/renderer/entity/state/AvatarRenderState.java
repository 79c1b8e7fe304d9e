/*
 * Stand-in for Minecraft's AvatarRenderState: what one frame of a player is drawn from.
 */
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {

    public boolean isSpectator;
}
