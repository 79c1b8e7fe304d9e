/*
 * Stand-in for Minecraft's ModelPart: a pivot, a rotation and its cubes. A cube has its six faces in
 * the box UV layout, so a texture maps onto them as in the game.
 */
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class ModelPart {

    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    public boolean skipDraw;
    private final Vector3f start;
    private final List<Cube> cubes;

    public ModelPart(float x, float y, float z, List<Cube> cubes) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.start = new Vector3f(x, y, z);
        this.cubes = cubes;
    }

    /** Back to the pivot it was built with, unturned. */
    public void resetPose() {
        x = start.x;
        y = start.y;
        z = start.z;
        xRot = yRot = zRot = 0f;
    }

    /** Moves to the pivot (sixteenths of a block) and turns by z, then y, then x. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16f, y / 16f, z / 16f);
        pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void visit(PoseStack pose, Visitor visitor) {
        pose.pushPose();
        translateAndRotate(pose);
        for (int i = 0; i < cubes.size(); i++) {
            visitor.visit(pose.last(), "", i, cubes.get(i));
        }
        pose.popPose();
    }

    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    public record Vertex(float x, float y, float z, float u, float v) {
    }

    public record Polygon(Vertex[] vertices, Vector3fc normal) {
    }

    public static final class Cube {

        public final Polygon[] polygons;
        private final float texWidth;
        private final float texHeight;

        /** A box at (x, y, z) of size w, h, d, its texture at (u, v) of a texWidth x texHeight one. */
        public Cube(int u, int v, float x, float y, float z, float w, float h, float d, float texWidth, float texHeight) {
            this.texWidth = texWidth;
            this.texHeight = texHeight;
            Vector3f dx = new Vector3f(w, 0, 0), dy = new Vector3f(0, h, 0), dz = new Vector3f(0, 0, d);
            float x1 = x + w, y1 = y + h, z1 = z + d;
            // Top and bottom side by side above the row of the four sides: -x, front (-z), +x, back.
            polygons = new Polygon[]{
                face(new Vector3f(x, y, z), dx, dz, u + d, v, w, d),
                face(new Vector3f(x, y1, z1), dx, new Vector3f(dz).negate(), u + d + w, v, w, d),
                face(new Vector3f(x, y, z), dz, dy, u, v + d, d, h),
                face(new Vector3f(x1, y, z), new Vector3f(dx).negate(), dy, u + d, v + d, w, h),
                face(new Vector3f(x1, y, z1), new Vector3f(dz).negate(), dy, u + d + w, v + d, d, h),
                face(new Vector3f(x, y, z1), dx, dy, u + d + d + w, v + d, w, h),
            };
        }

        /** Corners o, o+du, o+du+dv, o+dv; u grows along du and v along dv; outward is du x dv. */
        private Polygon face(Vector3f o, Vector3f du, Vector3f dv, float u0, float v0, float uw, float vh) {
            Vector3f[] p = {o, new Vector3f(o).add(du), new Vector3f(o).add(du).add(dv), new Vector3f(o).add(dv)};
            float[] us = {u0, u0 + uw, u0 + uw, u0};
            float[] vs = {v0, v0, v0 + vh, v0 + vh};
            Vertex[] corners = new Vertex[4];
            for (int i = 0; i < 4; i++) {
                corners[i] = new Vertex(p[i].x, p[i].y, p[i].z, us[i] / texWidth, vs[i] / texHeight);
            }
            return new Polygon(corners, new Vector3f(du).cross(dv).normalize());
        }
    }
}
