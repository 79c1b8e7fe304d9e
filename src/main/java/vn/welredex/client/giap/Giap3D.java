/*
 * Draws armor as raised 3D geometry, taking each pixel's height from the green channel of a
 * companion "_3d.png" image that sits next to the armor texture. ve resolves the armor texture
 * path and gets the height grid from anh. It then asks dung for a mesh for every cube of the six
 * humanoid parts, and dung builds that mesh with P, tuong and mat as 9-float vertices. Finally ve
 * submits all meshes as one custom geometry, each under the pose captured for its cube. Height
 * grids and meshes are cached in static maps shared under the class lock, and xoa empties them so
 * they are rebuilt on next use.
 */
package vn.welredex.client.giap;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.equipment.EquipmentAsset;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Vẽ giáp nổi 3D: độ nổi của từng pixel lấy từ file "_3d.png" đi kèm texture giáp.
 */
public final class Giap3D {

    /**
     * Global switch; while false, ve returns false at once and draws nothing.
     */
    public static volatile boolean bat = true;
    /** Độ nổi tối đa (pixel) ứng với kênh G = 255 của ảnh _3d. */
    private static final float MAX_PX = 2.0f;
    /** Màu đỉnh của các mặt tường bên. */
    private static final int MAU_TUONG = 0xFFB4B4B4;

    /** w, h: kích thước texture giáp; noi: độ nổi từng pixel; dac: pixel có alpha > 25. */
    private record Anh(int w, int h, float[] noi, boolean[] dac) {}

    /**
     * A present entry is never rebuilt until xoa; Optional.empty marks images that failed to
     * decode, unlike a missing file, which THIEU retries after a delay.
     */
    private static final Map<Identifier, Optional<Anh>> ANH = new HashMap<>();
    /** Thời điểm phát hiện thiếu file _3d, để thử lại sau 10 giây. */
    private static final Map<Identifier, Long> THIEU = new HashMap<>();
    /**
     * Meshes grouped by armor texture, then by cube object identity, so each ModelPart.Cube
     * instance gets its own mesh regardless of equals.
     */
    private static final Map<Identifier, IdentityHashMap<ModelPart.Cube, Luoi>> LUOI = new HashMap<>();
    /** v: mỗi đỉnh 9 số [x, y, z, nx, ny, nz, u, v, màu dạng bit float]. */
    private record Luoi(float[] v) {}

    private Giap3D() {}

    /**
     * Meshes must be dropped together with the height grids they were built from, or stale meshes
     * would keep being reused.
     */
    public static synchronized void xoa() {
        ANH.clear();
        THIEU.clear();
        LUOI.clear();
    }

    /** Đọc texture giáp và file _3d đi kèm, tính độ nổi từng pixel; null nếu không có. */
    private static synchronized Anh anh(Identifier tgiap) {
        // Any cached entry short-circuits: decoded data is returned, and a failed decode yields
        // null without retrying.
        Optional<Anh> co = ANH.get(tgiap);
        if (co != null) return co.orElse(null);

        Long ts = THIEU.get(tgiap);
        // Within 10 seconds of finding a file missing, return null without asking the resource
        // manager; after that the lookup runs again.
        if (ts != null && System.currentTimeMillis() - ts < 10_000) return null;

        // Every ".png" in the path becomes "_3d.png", e.g.
        // textures/entity/equipment/humanoid/x.png → textures/entity/equipment/humanoid/x_3d.png.
        Identifier t3d = Identifier.fromNamespaceAndPath(tgiap.getNamespace(), tgiap.getPath().replace(".png", "_3d.png"));
        ResourceManager rm = Minecraft.getInstance().getResourceManager();
        Optional<Resource> r3d = rm.getResource(t3d);
        Optional<Resource> rham = rm.getResource(tgiap);
        if (r3d.isEmpty() || rham.isEmpty()) {
            THIEU.put(tgiap, System.currentTimeMillis());
            return null;
        }
        // Both streams and images are closed by try-with-resources; the grid size always follows
        // the armor texture, not the height image.
        try (InputStream is1 = rham.get().open(); InputStream is2 = r3d.get().open(); NativeImage a = NativeImage.read(is1); NativeImage img = NativeImage.read(is2)) {
            int w = a.getWidth(), h = a.getHeight();
            float[] noi = new float[w * h];
            boolean[] dac = new boolean[w * h];
            for (int v = 0; v < h; v++) {
                for (int u = 0; u < w; u++) {
                    // Unsigned shift isolates the top byte as alpha; only alpha above 25 counts as
                    // solid.
                    int alphaKet = a.getPixel(u, v) >>> 24;
                    dac[v * w + u] = alphaKet > 25;
                    // Ảnh _3d có thể khác kích thước, lấy mẫu theo tỉ lệ; độ nổi theo kênh G.
                    float l = (img.getPixel(u * img.getWidth() / w, v * img.getHeight() / h) >> 8) & 0xFF;
                    // Transparent pixels always get height 0 whatever their G value; e.g. G = 128
                    // on a solid pixel gives 128/255 × 2 ≈ 1.0 px, and with a 64-wide texture and
                    // 32-wide height image, u = 10 samples column 5.
                    noi[v * w + u] = dac[v * w + u] ? (l / 255f) * MAX_PX : 0f;
                }
            }
            Anh ketQua = new Anh(w, h, noi, dac);
            ANH.put(tgiap, Optional.of(ketQua));
            return ketQua;
        } catch (Exception e) {
            // Any read or decode error is cached as empty until xoa.
            ANH.put(tgiap, Optional.empty());
            return null;
        }
    }

    /**
     * @return {@code true} nếu đã vẽ giáp 3D.
     */
    public static boolean ve(PoseStack pose, SubmitNodeCollector node, HumanoidModel<?> m, Object state, ResourceKey<EquipmentAsset> texGiap, boolean chan, int sang) {
        if (!bat) return false;

        Identifier tgiap = texGiap.identifier();
        // Maps an asset id ns:p to ns:textures/entity/equipment/humanoid/p.png, or
        // humanoid_leggings/ when chan is true.
        Identifier txCu = Identifier.fromNamespaceAndPath(tgiap.getNamespace(), "textures/entity/equipment/" + (chan ? "humanoid_leggings/" : "humanoid/") + tgiap.getPath() + ".png");

        Anh a = anh(txCu);
        // Returning false lets the caller draw the armor the normal way.
        if (a == null) return false;

        // Poses the parts for the current state before visiting; any failure, such as a state that
        // is not a HumanoidRenderState, is ignored and the previous pose is used.
        try { ((HumanoidModel<HumanoidRenderState>) m).setupAnim((HumanoidRenderState) state); } catch (Throwable ignored) {}

        IdentityHashMap<ModelPart.Cube, Luoi> theoCube;
        // The per-texture map is created under the class lock because LUOI is shared with xoa.
        synchronized (Giap3D.class) { theoCube = LUOI.computeIfAbsent(txCu, k -> new IdentityHashMap<>()); }

        // [0] ma trận vị trí, [1] ma trận pháp tuyến, [2] lưới của cube.
        List<Object[]> luoiTrucTiep = new ArrayList<>();
        // Only these six parts are drawn; null, hidden or skipDraw parts are skipped entirely.
        for (ModelPart bo : new ModelPart[]{m.head, m.body, m.rightArm, m.leftArm, m.rightLeg, m.leftLeg}) {
            if (bo == null || !bo.visible || bo.skipDraw) continue;
            bo.visit(pose, (poseSon, huong, thuTu, cube) -> {
                Luoi l;
                // Each cube's mesh is built once, under the per-texture map's lock, and reused on
                // later frames.
                synchronized (theoCube) { l = theoCube.computeIfAbsent(cube, c -> dung(c, a)); }
                // Matrices are copied so each entry keeps the transform seen at visit time; cubes
                // whose mesh is empty are not recorded.
                if (l.v.length > 0) luoiTrucTiep.add(new Object[]{new Matrix4f(poseSon.pose()), new Matrix3f(poseSon.normal()), l});
            });
        }
        // No drawable faces means nothing was drawn, so the caller falls back.
        if (luoiTrucTiep.isEmpty()) return false;

        // Cutout drops transparent texels, and no-cull keeps walls visible from both sides.
        RenderType rt = RenderTypes.armorCutoutNoCull(txCu);
        // A fresh identity stack is passed because every vertex is already fully transformed by
        // its own captured matrix.
        node.submitCustomGeometry(new PoseStack(), rt, (poseSon, dinh) -> {
            Vector3f vt = new Vector3f();
            Vector3f vn = new Vector3f();
            for (Object[] o : luoiTrucTiep) {
                Matrix4f m4 = (Matrix4f) o[0];
                Matrix3f m3 = (Matrix3f) o[1];
                float[] v = ((Luoi) o[2]).v;
                // Stride 9 per vertex; every four consecutive vertices form one quad, as written
                // by mat.
                for (int i = 0; i < v.length; i += 9) {
                    // Toạ độ lưới tính theo pixel model, đổi sang khối.
                    m4.transformPosition(v[i] / 16.0F, v[i + 1] / 16.0F, v[i + 2] / 16.0F, vt);
                    m3.transform(v[i + 3], v[i + 4], v[i + 5], vn).normalize();
                    // Colour bits come back from the float slot: -1 (opaque white) for tops,
                    // MAU_TUONG for walls.
                    dinh.addVertex(vt.x, vt.y, vt.z, Float.floatToRawIntBits(v[i + 8]), v[i + 6], v[i + 7], OverlayTexture.NO_OVERLAY, sang, vn.x, vn.y, vn.z);
                }
            }
        });
        return true;
    }

    /** Dựng lưới nổi cho một cube theo độ nổi các pixel trên từng mặt. */
    private static Luoi dung(ModelPart.Cube cube, Anh tex) {
        // Flat vertex list, 9 floats per vertex, grown by mat.
        List<Float> v = new ArrayList<>();

        for (ModelPart.Polygon poly : cube.polygons) {
            ModelPart.Vertex[] c = poly.vertices();
            // Only four-corner faces can be mapped onto a texel grid.
            if (c.length != 4) continue;
            // Tìm hai đỉnh kề gốc: Du cùng v (hướng u), Dv cùng u (hướng v).
            ModelPart.Vertex O = c[0];
            ModelPart.Vertex Du = null, Dv = null;
            // The corner opposite O differs in both u and v, so it matches neither test and is
            // ignored.
            for (int i = 1; i < 4; i++) {
                ModelPart.Vertex p = c[i];
                boolean sameV = Math.abs(p.v() - O.v()) < 1e-6;
                boolean sameU = Math.abs(p.u() - O.u()) < 1e-6;
                if (sameV && !sameU) Du = p;
                else if (sameU && !sameV) Dv = p;
            }
            // Faces whose UVs don't form an axis-aligned rectangle from O are skipped.
            if (Du == null || Dv == null) continue;

            // UVs are scaled to texel units, e.g. u = 0.25 on a 64-wide texture → 16.
            float uO = O.u() * tex.w, vO = O.v() * tex.h;
            float uDu = Du.u() * tex.w, vDv = Dv.v() * tex.h;
            Vector3f O3 = new Vector3f(O.x(), O.y(), O.z());
            // Bước trong không gian ứng với một pixel texture theo u và theo v.
            Vector3f U = new Vector3f(Du.x() - O.x(), Du.y() - O.y(), Du.z() - O.z()).div(uDu - uO);
            // Dividing each edge by its texel span gives the model-space step per texel; a span
            // can be negative, which keeps the direction consistent with texel coordinates.
            Vector3f V = new Vector3f(Dv.x() - O.x(), Dv.y() - O.y(), Dv.z() - O.z()).div(vDv - vO);
            Vector3fc ph = poly.normal();
            Vector3f Np = new Vector3f(ph.x(), ph.y(), ph.z()).normalize();

            // Region bounds are rounded to whole texels and clamped to the texture, so indexing
            // into noi and dac stays in range.
            int u0 = Math.max(0, Math.min(Math.round(Math.min(uO, uDu)), tex.w));
            int u1 = Math.max(0, Math.min(Math.round(Math.max(uO, uDu)), tex.w));
            int v0 = Math.max(0, Math.min(Math.round(Math.min(vO, vDv)), tex.h));
            int v1 = Math.max(0, Math.min(Math.round(Math.max(vO, vDv)), tex.h));
            int dbw = u1 - u0, dbh = v1 - v0;
            // A face covering no whole texel is skipped.
            if (dbw <= 0 || dbh <= 0) continue;

            float[][] pix = new float[dbh][dbw];
            for (int j = 0; j < dbh; j++)
                for (int i = 0; i < dbw; i++)
                    pix[j][i] = tex.noi[(v0 + j) * tex.w + (u0 + i)];

            // Unit edge directions serve as wall normals.
            Vector3f Uu = new Vector3f(U).normalize(), Vu = new Vector3f(V).normalize();

            // Each texel row is scanned left to right in runs.
            for (int j = 0; j < dbh; j++) {
                int a = 0;
                while (a < dbw) {
                    float s = pix[j][a];
                    if (s <= 0f) {
                        // Pixel đặc không nổi: gộp thành dải phẳng trên mặt cube.
                        if (!tex.dac[(v0 + j) * tex.w + (u0 + a)]) { a++; continue; }
                        int b = a + 1;
                        while (b < dbw && pix[j][b] <= 0f && tex.dac[(v0 + j) * tex.w + (u0 + b)]) b++;
                        // Corners are in texel units; UVs divide them back by the texture size.
                        float x0 = u0 + a, x1 = u0 + b, y0 = v0 + j, y1 = v0 + j + 1;
                        mat(v, P(O3, U, V, uO, vO, x0, y0, Np, 0f), P(O3, U, V, uO, vO, x1, y0, Np, 0f),
                                P(O3, U, V, uO, vO, x1, y1, Np, 0f), P(O3, U, V, uO, vO, x0, y1, Np, 0f),
                                Np, new float[]{x0 / tex.w, y0 / tex.h, x1 / tex.w, y0 / tex.h,
                                        x1 / tex.w, y1 / tex.h, x0 / tex.w, y1 / tex.h}, -1);
                        a = b;
                        continue;
                    }
                    // Dải pixel liền nhau cùng độ nổi: một mặt trên và các tường bên.
                    int b = a + 1;
                    while (b < dbw && pix[j][b] == s) b++;
                    // A run of equal height s becomes one top quad lifted by s along the face
                    // normal.
                    float x0 = u0 + a, x1 = u0 + b, y0 = v0 + j, y1 = v0 + j + 1;
                    mat(v, P(O3, U, V, uO, vO, x0, y0, Np, s), P(O3, U, V, uO, vO, x1, y0, Np, s),
                            P(O3, U, V, uO, vO, x1, y1, Np, s), P(O3, U, V, uO, vO, x0, y1, Np, s),
                            Np, new float[]{x0 / tex.w, y0 / tex.h, x1 / tex.w, y0 / tex.h,
                                    x1 / tex.w, y1 / tex.h, x0 / tex.w, y1 / tex.h}, -1);
                    // Neighbours outside the face count as height 0.
                    float pc0 = (a > 0) ? pix[j][a - 1] : 0f, pc1 = (b < dbw) ? pix[j][b] : 0f;
                    // A wall is added only where the neighbour is lower, spanning from its height
                    // up to s, e.g. neighbour 0.5 and s 2 → wall from 0.5 to 2; its colour is
                    // sampled half a texel inside the run.
                    if (pc0 < s) tuong(v, O3, U, V, uO, vO, Np, x0, y0, x0, y1, pc0, s, new Vector3f(Uu).negate(), (x0 + 0.5f) / tex.w, (y0 + 0.5f) / tex.h, tex);
                    if (pc1 < s) tuong(v, O3, U, V, uO, vO, Np, x1, y0, x1, y1, pc1, s, Uu, (x1 - 0.5f) / tex.w, (y0 + 0.5f) / tex.h, tex);
                    // Top and bottom neighbours can differ per texel, so these walls are added one
                    // texel at a time.
                    for (int i = a; i < b; i++) {
                        float pUp = (j > 0)        ? pix[j-1][i] : 0f;
                        float pDn = (j < dbh - 1)  ? pix[j+1][i] : 0f;
                        float capRef = (u0 + i + 0.5f) / tex.w;
                        if (pUp < s) tuong(v, O3, U, V, uO, vO, Np, u0 + i, y0, u0 + i + 1, y0, pUp, s, new Vector3f(Vu).negate(), capRef, (y0 + 0.5f) / tex.h, tex);
                        if (pDn < s) tuong(v, O3, U, V, uO, vO, Np, u0 + i, y1, u0 + i + 1, y1, pDn, s, Vu, capRef, (y1 - 0.5f) / tex.h, tex);
                    }
                    a = b;
                }
            }
        }

        // Unboxes into a primitive array for fast reads in ve.
        float[] mang = new float[v.size()];
        for (int i = 0; i < mang.length; i++) mang[i] = v.get(i);
        return new Luoi(mang);
    }

    /** Điểm tại toạ độ texture (u, v) trên mặt, nâng theo pháp tuyến một đoạn h. */
    private static Vector3f P(Vector3f O, Vector3f U, Vector3f V, float uO, float vO, float u, float v, Vector3f nn, float h) {
        // Returns O + U·(u−uO) + V·(v−vO) + nn·h; e.g. u = uO+2, v = vO, h = 0 gives O + 2U.
        return new Vector3f(O).add(new Vector3f(U).mul(u - uO)).add(new Vector3f(V).mul(v - vO)).add(new Vector3f(nn).mul(h));
    }

    /**
     * Mặt tường dọc cạnh (ax, ay)-(bx, by), từ độ nổi ha lên hb, tô một màu lấy tại (uMid, vMid).
     */
    private static void tuong(List<Float> v, Vector3f O, Vector3f U, Vector3f V, float uO, float vO, Vector3f nn,
                              float ax, float ay, float bx, float by, float ha, float hb,
                              Vector3f phapTuong, float uMid, float vMid, Anh tex) {
        // Goes along the edge at the low height, then back at the high height; all four UVs hit
        // one texel, so the wall is a single texel colour tinted by MAU_TUONG.
        mat(v, P(O, U, V, uO, vO, ax, ay, nn, ha), P(O, U, V, uO, vO, bx, by, nn, ha),
               P(O, U, V, uO, vO, bx, by, nn, hb), P(O, U, V, uO, vO, ax, ay, nn, hb),
               phapTuong, new float[]{uMid, vMid, uMid, vMid, uMid, vMid, uMid, vMid}, MAU_TUONG);
    }

    /**
     * Thêm một quad (4 đỉnh) vào lưới, cùng pháp tuyến và màu.
     */
    private static void mat(List<Float> luoi, Vector3f a, Vector3f b, Vector3f c, Vector3f d, Vector3f phap, float[] uv, int mau) {
        Vector3f[] p = {a, b, c, d};
        // The colour's int bits travel through the float list and are read back with
        // floatToRawIntBits in ve.
        float maus = Float.intBitsToFloat(mau);
        // Writes a, b, c, d in order, each as position, normal, UV and colour.
        for (int i = 0; i < 4; i++) {
            luoi.add(p[i].x); luoi.add(p[i].y); luoi.add(p[i].z);
            luoi.add(phap.x); luoi.add(phap.y); luoi.add(phap.z);
            luoi.add(uv[i * 2]); luoi.add(uv[i * 2 + 1]);
            luoi.add(maus);
        }
    }
}
