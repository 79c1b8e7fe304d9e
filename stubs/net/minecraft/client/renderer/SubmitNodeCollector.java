/*
 * Stand-in for Minecraft's SubmitNodeCollector. Nothing is drawn: each submission is printed as it
 * comes, and custom geometry is run into a vertex consumer that counts its vertices.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SubmitNodeCollector {

    /** An item model and the rotation it is drawn at: x, y, z in degrees, turned z first. */
    public void submitItem(PoseStack pose, Identifier model) {
        Vector3f r = pose.last().pose().getNormalizedRotation(new Quaternionf()).getEulerAnglesZYX(new Vector3f());
        System.out.println("item " + model + " " + deg(r.x) + " " + deg(r.y) + " " + deg(r.z));
    }

    /** A model drawn flat with its texture. */
    public void submitModel(RenderType type) {
        System.out.println("model " + type.name() + " " + type.texture());
    }

    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        int[] count = {0};
        renderer.render(pose.last(), (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> count[0]++);
        System.out.println("geometry " + type.name() + " " + type.texture() + " " + count[0] + " vertices");
    }

    public static double deg(float radians) {
        return tenth(Math.toDegrees(radians));
    }

    /** Rounded to one decimal, with no -0.0. */
    public static double tenth(double v) {
        return Math.round(v * 10) / 10.0;
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
