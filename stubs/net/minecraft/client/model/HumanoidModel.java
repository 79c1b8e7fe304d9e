/*
 * Stand-in for Minecraft's HumanoidModel on the 64x32 humanoid texture (head 8x8x8 at 0,0; body
 * 8x12x4 at 16,16; arms 4x12x4 at 40,16; legs 4x12x4 at 0,16). setupAnim puts every part back,
 * then swings arms and legs with the walk, lowers the arm that holds an item and lifts it in an
 * attack.
 */
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> {

    public final ModelPart head = part(0, 0, 0, 0, 0, -4, -8, -4, 8, 8, 8);
    public final ModelPart body = part(0, 0, 0, 16, 16, -4, 0, -2, 8, 12, 4);
    public final ModelPart rightArm = part(-5, 2, 0, 40, 16, -3, -2, -2, 4, 12, 4);
    public final ModelPart leftArm = part(5, 2, 0, 40, 16, -1, -2, -2, 4, 12, 4);
    public final ModelPart rightLeg = part(-1.9f, 12, 0, 0, 16, -2, 0, -2, 4, 12, 4);
    public final ModelPart leftLeg = part(1.9f, 12, 0, 0, 16, -2, 0, -2, 4, 12, 4);
    private final ModelPart root = new ModelPart(0, 0, 0, List.of());

    private static ModelPart part(float px, float py, float pz, int u, int v,
                                  float x, float y, float z, float w, float h, float d) {
        return new ModelPart(px, py, pz, List.of(new ModelPart.Cube(u, v, x, y, z, w, h, d, 64, 32)));
    }

    public ModelPart root() {
        return root;
    }

    public void setupAnim(T state) {
        for (ModelPart p : new ModelPart[]{root, head, body, rightArm, leftArm, rightLeg, leftLeg}) {
            p.resetPose();
        }
        float swing = -(float) Math.cos(state.walkAnimationPos * 0.6662f) * state.walkAnimationSpeed;
        rightArm.xRot = swing;
        leftArm.xRot = -swing;
        rightLeg.xRot = -swing * 1.4f;
        leftLeg.xRot = swing * 1.4f;
        if (state.rightArmPose == ArmPose.ITEM) {
            rightArm.xRot = rightArm.xRot * 0.5f - (float) Math.PI / 10;
        }
        rightArm.xRot -= (float) Math.sin(state.attackTime * Math.PI) * 1.2f;
    }

    public enum ArmPose { EMPTY, ITEM }
}
