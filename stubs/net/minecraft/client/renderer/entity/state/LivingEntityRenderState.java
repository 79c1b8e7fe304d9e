/*
 * Stand-in for Minecraft's LivingEntityRenderState.
 */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.Pose;

public class LivingEntityRenderState {

    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public boolean isAutoSpinAttack;
    public Pose pose = Pose.STANDING;

    public boolean hasPose(Pose p) {
        return pose == p;
    }
}
