/*
 * Sorts the right-hand item into a weapon kind by matching keyword patterns against its item model
 * path, then its registry name. It then poses the player model's arms from a fixed per-kind table.
 * apply returns null for states that would clash with other animation; otherwise it writes arm
 * rotations in place and returns the item rotation in degrees. That rotation is also null when all
 * its angles are zero.
 */
package vn.welredex.client.anim;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

public final class DangDi {

    /**
     * Kind codes double as indexes into P, TEN and LUAT; KHONG means no special pose.
     */
    public static final int KHONG = 0, KIEM = 1, KATANA = 2, LUOIHAI = 3, CHUY = 4,
                            RIU = 5, GIAO = 6, TRUONG = 7, CUNG = 8, KHIEN = 9;
    private static final String[] TEN = {"khong", "kiem", "katana", "luoihai", "chuy",
                                         "riu", "giao", "truong", "cung", "khien"};
    private static final float N = Float.NaN;

    // Per type: right arm x/y/z (degrees), left arm x/y/z (NaN = left arm untouched),
    // returned item rotation x/y/z, walk swing factor
    public static final float[][] P = new float[10][];
    static {
        P[KIEM]      = new float[]{-22,  0,   6,    N,  N,  N,   45,  0,  0,  .35f};
        P[KATANA]    = new float[]{ 24,  0,  12,    N,  N,  N,  170,  0,  0,  .30f};
        P[LUOIHAI]   = new float[]{-62,-18,   4,    N,  N,  N,  110,  0,  0,  .08f};
        P[CHUY]      = new float[]{-48,-28,   0,  -55, 38,  0,    0,  0,-50,  .0f};
        P[RIU]       = new float[]{-62,-18,   4,    N,  N,  N,  110,  0,  0,  .08f};
        P[GIAO]      = new float[]{-26, -6,   0,  -52, 32,  0,   30,  0,  0,  .0f };
        P[TRUONG]    = new float[]{-12,  0,   8,    N,  N,  N,   60,  0,  0,  .25f};
        P[CUNG]      = new float[]{ -6,  0,   8,    N,  N,  N,    0,  0,  0,  .30f};
        P[KHIEN]     = new float[]{-38,-22,   0,    N,  N,  N,    0,  0,  0,  .05f};
    }

    /**
     * Returns the first kind in THU_TU whose pattern occurs anywhere in the path, e.g.
     * "diamond_sword" fails every earlier pattern and matches "sword" as KIEM.
     */
    static int doan(String duong) {
        for (int t : THU_TU) if (LUAT[t].matcher(duong).find()) return t;
        return KHONG;
    }
    private static final Pattern[] LUAT = new Pattern[10];
    static {
        LUAT[LUOIHAI] = Pattern.compile("luoi_?hai|scythe|sickle|reaper|liem");
        LUAT[CHUY]    = Pattern.compile("chuy|(^|[_/ ])bua|hammer|mace|maul");
        LUAT[KATANA]  = Pattern.compile("katana|nguyet|rika");
        LUAT[GIAO]    = Pattern.compile("dinh_?ba|giao|trident|spear|lance|halberd");
        LUAT[TRUONG]  = Pattern.compile("truong|staff|wand|scepter");
        // The lookbehind excludes "pickaxe", so "diamond_pickaxe" matches nothing and stays KHONG.
        LUAT[RIU]     = Pattern.compile("riu|(?<!pick)axe");
        // "bow" must stand alone or follow a separator, so "bow" and "my_bow" match but "rainbow"
        // does not.
        LUAT[CUNG]    = Pattern.compile("cung|crossbow|(^|[_/ ])bow($|[_ ])");
        LUAT[KHIEN]   = Pattern.compile("khien|shield");
        LUAT[KIEM]    = Pattern.compile("kiem|sword|blade|saber");
    }
    // Order in which patterns are tried; the first match wins
    private static final int[] THU_TU = {LUOIHAI, CHUY, KATANA, GIAO, TRUONG,
                                         RIU, CUNG, KHIEN, KIEM};

    /**
     * Cache keyed by model id plus item path; it is never cleared.
     */
    private static final Map<String, Integer> NHO = new ConcurrentHashMap<>();

    public static int kieu(ItemStack cam) {
        if (cam == null || cam.isEmpty()) return KHONG;
        final Identifier modelId = cam.get(DataComponents.ITEM_MODEL);
        String tenItem = BuiltInRegistries.ITEM.getKey(cam.getItem()).getPath();
        String khoa = (modelId == null ? "" : modelId.toString()) + " " + tenItem;
        return NHO.computeIfAbsent(khoa, k -> {
            // The registry name is tried only when the model path yields no kind.
            int t = modelId == null ? KHONG : doan(modelId.getPath());
            return t == KHONG ? doan(tenItem) : t;
        });
    }
    public static String ten(int k) { return TEN[k]; }

    public static volatile boolean bat = true;

    private static float doiRad(float d) { return d * (float) (Math.PI / 180); }

    public static float[] apply(HumanoidModel<?> m, AvatarRenderState s, boolean dangDanh) {
        // Only right-handed, non-spectator players holding a recognised item in a plain ITEM pose
        // are changed; attacking, using, gliding, swimming or sleeping returns null untouched.
        if (!bat || s.isSpectator || s.mainArm != HumanoidArm.RIGHT) return null;
        if (s.attackTime > 0f || s.isUsingItem || s.isFallFlying
                || s.isVisuallySwimming || s.swimAmount > 0f
                || s.hasPose(Pose.SLEEPING)) return null;
        if (s.rightArmPose != HumanoidModel.ArmPose.ITEM) return null;
        int k = kieu(s.rightHandItemStack);
        if (k == KHONG) return null;

        float[] p = P[k];
        // With speed 1 at pos 0, khua is -1, so KIEM's factor .35 swings the arm by -0.35 rad
        // while CHUY's 0 keeps it still.
        float khua = -(float) Math.cos(s.walkAnimationPos * 0.6662f) * s.walkAnimationSpeed;
        float cui    = s.isCrouching ? 0.4f : 0f;
        // While dangDanh holds, KATANA leans 22 degrees and KIEM -8; crouching adds 0.4 rad to
        // each posed arm's x.
        float cuiToi = dangDanh && k == KATANA ? doiRad(22f)
                     : dangDanh && k == KIEM   ? doiRad(-8f) : 0f;

        ModelPart tp = m.rightArm, tt = m.leftArm;
        tp.xRot = doiRad(p[0]) + khua * p[9] + cui + cuiToi;
        tp.yRot = doiRad(p[1]);
        tp.zRot = doiRad(p[2]);
        // A NaN left-arm entry leaves the existing pose, only scaling x by 1.25 while dangDanh
        // holds.
        if (!Float.isNaN(p[3])) {
            tt.xRot = doiRad(p[3]) + cui;
            tt.yRot = doiRad(p[4]);
            tt.zRot = doiRad(p[5]);
        } else if (dangDanh) {
            tt.xRot *= 1.25f;
        }
        // E.g. KIEM returns {45, 0, 0}, while CUNG and KHIEN return null because all three item
        // angles are zero.
        return p[6] == 0 && p[7] == 0 && p[8] == 0 ? null : new float[]{p[6], p[7], p[8]};
    }
}
