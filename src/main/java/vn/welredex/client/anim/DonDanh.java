/*
 * Computes a per-frame attack-swing pose for right-handed avatars and applies it to a humanoid
 * model. extract runs first: it resolves the weapon kind through DangDi.kieu, tracks swings per
 * avatar in ST, samples keyframes from DonDanhData, blends them with a rest pose and stores the
 * pose array and walk weight on the render state through VxState. apply later reads that array and
 * rotates body, head, arms, legs and root. item exposes the held-item values from the same array.
 */
package vn.welredex.client.anim;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.HitResult;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Swing animation for right-handed avatars: picks a keyframed attack per weapon kind,
 * blends it over a rest pose and stores the result in {@link VxState}.
 */
public final class DonDanh {

    private DonDanh() {
    }

    /** Master toggle, off by default. */
    public static volatile boolean bat = false;

    /**
     * Optional per-avatar override of the rest pose. A null result falls back to {@link #CAM}.
     */
    public static volatile Function<Avatar, float[]> camThu = null;

    /** Indices into a pose array of N floats. */
    static final int N = 25;
    static final int WY = 0, CX = 1, CY = 2, HX = 3, HY = 4;
    static final int RAX = 5, RAY = 6, RAZ = 7, RFA = 8;
    static final int LAX = 9, LAY = 10, LAZ = 11, LFA = 12;
    static final int RLX = 13, RLZ = 14, RFL = 15;
    static final int LLX = 16, LLZ = 17, LFL = 18;
    static final int IX = 19, IY = 20, IZ = 21;
    static final int PY = 22, PZ = 23, RY = 24;

    /** Map kieu → index into DonDanhData.F / DAI (-1 when unused). */
    private static final int[] DON = {-1, 0, 1, 2, 3, 4, 5, 6, -1, -1};
    /** Rest pose per kieu. */
    static final float[][] CAM = new float[10][];

    /** Degrees to radians. */
    private static final float D = 0.017453292F;

    /**
     * Builds a rest pose with four channels set and every other channel zero.
     */
    private static float[] cam(float rAx, float rAz, float rFa, float iX) {
        float[] v = new float[N];
        v[RAX] = rAx;
        v[RAZ] = rAz;
        v[RFA] = rFa;
        v[IX] = iX;
        return v;
    }

    static {
        CAM[DangDi.KIEM] = cam(-15f, 10f, 0f, 55f);
        CAM[DangDi.KATANA] = cam(-10f, 8f, 0f, 75f);
        CAM[DangDi.LUOIHAI] = cam(-20f, 8f, 0f, -60f);
        CAM[DangDi.CHUY] = cam(-5f, 8f, 0f, 100f);
        CAM[DangDi.RIU] = cam(-5f, 6f, 0f, 90f);
        CAM[DangDi.GIAO] = cam(-20f, 8f, 0f, -20f);
        CAM[DangDi.TRUONG] = cam(-20f, 8f, 0f, -20f);
    }

    // Per-player swing tracking.

    private static final Map<Avatar, SwingState> ST = new WeakHashMap<>();

    /**
     * Keyframes are 0.05 s apart and are interpolated linearly; for example, time 0.12 gives alpha
     * 2.4, so the result is keys[2] plus 0.4 of the step to keys[3]. Times past either end clamp
     * to a copy of the first or last key.
     */
    private static float[] frame(int kieuB, float time) {
        float[][] keys = DonDanhData.F[kieuB];
        float alpha = time / 0.05f;
        int lo = (int) Math.floor(alpha);

        if (lo >= keys.length - 1) return keys[keys.length - 1].clone();
        if (lo < 0) return keys[0].clone();
        float t = alpha - lo;
        float[] out = new float[N];

        for (int i = 0; i < N; i++) {
            out[i] = keys[lo][i] + (keys[lo + 1][i] - keys[lo][i]) * t;
        }
        return out;
    }

    /**
     * Clamped smoothstep: 0 at or below 0, 1 at or above 1, and ease(0.5) = 0.5.
     */
    private static float ease(float x) {
        float t = Math.max(0f, Math.min(1f, x));
        return t * t * (3f - 2f * t);
    }

    private static final class SwingState {
        /**
         * Tick at which the last seen swing started; MIN_VALUE makes the first swing always count
         * as new.
         */
        int lastStart = Integer.MIN_VALUE;
        int kieu = -1;
        /**
         * A negative t0 means no swing is playing.
         */
        float t0 = -1f;
        float dur = 1f;
        float[] from;
        float fromT;
        float[] last;
    }

    /**
     * Applies main-hand attack-speed modifiers to a base of 4 and clamps the result to [0.3, 4].
     */
    private static float atkSpeed(ItemStack is) {
        ItemAttributeModifiers m = is.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        double base = 4;
        double v = m.compute(Attributes.ATTACK_SPEED, base, EquipmentSlot.MAINHAND);
        return (float) Math.max(0.3, Math.min(4.0, v));
    }

    /**
     * Computes the pose for this frame and stores it in the render state.
     */
    public static void extract(Avatar ent, AvatarRenderState st, float pt) {
        VxState vx = (VxState) st;
        // Cleared first so every early return leaves a null pose, and apply then does nothing.
        vx.welredex$setPose(null);
        if (!bat || st.isSpectator || ent.getMainArm() != HumanoidArm.RIGHT) return;

        ItemStack li = ent.getMainHandItem();
        int kieu = DangDi.kieu(li);
        SwingState ss;

        synchronized (ST) {
            ss = ST.computeIfAbsent(ent, k -> new SwingState());
        }
        float time = (ent.tickCount + pt) / 20f;
        boolean immob = st.isUsingItem || st.isFallFlying || st.isVisuallySwimming
                || st.swimAmount > 0f || st.hasPose(Pose.SLEEPING) || st.isAutoSpinAttack;

        if (kieu < DangDi.KIEM || kieu > DangDi.TRUONG || immob) {
            // Drop swing state so the next swing starts clean.
            ss.t0 = -1f;
            ss.kieu = kieu;
            ss.last = null;
            return;
        }

        if (kieu != ss.kieu) {
            ss.t0 = -1f;
            ss.kieu = kieu;
        }

        int idx = DON[kieu];
        if (ent.swinging) {
            // Subtracting the swing progress from the tick count gives the swing's start tick,
            // which stays the same for the whole swing and so detects a new one.
            int sa = ent.tickCount - ent.swingTime;
            if (sa != ss.lastStart) {
                ss.lastStart = sa;
                HitResult hit = ent.pick(4.5D, pt, false);
                boolean hB = hit != null && hit.getType() == HitResult.Type.BLOCK;
                float base = DonDanhData.DAI[idx];
                // With no swing playing, elapsed counts as finished, so a new swing may start at
                // once.
                float elapsed = ss.t0 < 0 ? 1f : (time - ss.t0) / ss.dur;
                // Restart only when not aiming at a block and the previous swing is far enough along.
                boolean snap = !hB && elapsed >= 0.45f;

                if (snap) {
                    ss.from = ss.last;
                    ss.fromT = time;
                    ss.t0 = time;
                    // Length is 1.4 s divided by attack speed, capped by the clip length and at
                    // least 0.6 s; speed 1.6 gives 0.875 s, and speed 4 gives 0.35, raised to 0.6.
                    ss.dur = Math.max(0.6f, Math.min(base, 1.4f / atkSpeed(ent.getMainHandItem())));
                }
            }
        }

        if (ss.t0 >= 0 && (time - ss.t0) < ss.dur) {
            // Real time in the swing is stretched onto the clip's own length DAI, so shorter
            // durations play the clip faster.
            float tP = (time - ss.t0) / ss.dur * DonDanhData.DAI[idx];
            float[] f = frame(idx, tP);
            // Weight rises over the first 0.12 s of clip time and falls over the last 0.30 s; the
            // rest pose is added with the remaining weight.
            float back = Math.min(ease(tP / 0.12f), ease((DonDanhData.DAI[idx] - tP) / 0.30f));
            float[] src = CAM[kieu];

            if (camThu != null && camThu.apply(ent) != null) src = camThu.apply(ent);
            float[] mix = new float[N];

            for (int i = 0; i < N; i++) {
                mix[i] = f[i] * back + src[i] * (1f - back);
            }
            // Walk weight is the inverse of the swing weight, so walk motion fades out while the
            // swing is strongest.
            vx.welredex$setWalk(1f - back);
            ss.last = mix;

        } else {
            ss.t0 = -1f;
            float[] src = camThu == null ? null : camThu.apply(ent);
            if (src == null) src = CAM[kieu];
            vx.welredex$setWalk(1f);
            ss.last = src.clone();
        }

        // Cross-fade from the pose held when the new swing started.
        if (ss.from != null) {
            // Blends from the pose held at the restart to the new pose over 0.12 s; it edits
            // ss.last in place, which is always a newly made array.
            float k = ease((time - ss.fromT) / 0.12f);

            if (k >= 1f) {
                ss.from = null;
            } else {
                for (int i = 0; i < N; i++) {
                    ss.last[i] = ss.from[i] + (ss.last[i] - ss.from[i]) * k;
                }
            }
        }

        vx.welredex$setPose(ss.last);
    }

    /**
     * Scratch objects reused by {@link #quay}; guarded by the lock on Q.
     */
    private static final Quaternionf Q = new Quaternionf();
    private static final Quaternionf T = new Quaternionf();
    private static final Vector3f V = new Vector3f();

    /**
     * Rotates the part's pivot about a point 12 units down the y axis by Q, then composes Q with
     * the part's own angles and writes them back as ZYX Euler angles. It uses the shared scratch
     * objects, so the caller must hold the lock on Q.
     */
    private static void quay(ModelPart p, float tx, float ty, float tz) {
        V.set(p.x, p.y - 12f, p.z);
        Q.transform(V);
        p.x = V.x;
        p.y = 12f + V.y;
        p.z = V.z;
        T.set(Q).mul(new Quaternionf().rotationZYX(tz, ty, tx));
        T.getEulerAnglesZYX(V);
        p.xRot = V.x;
        p.yRot = V.y;
        p.zRot = V.z;
    }

    /** Applies the stored pose to the model. Early-exit if pose null. */
    public static void apply(HumanoidModel<?> mm, AvatarRenderState st) {
        float[] p = ((VxState) st).welredex$pose();
        if (p == null) return;
        float blend = ((VxState) st).welredex$walk();
        float leg = -(float) Math.cos(st.walkAnimationPos * 0.6662F) * st.walkAnimationSpeed,
                dk = st.isCrouching ? 0.4f : 0.0f;

        synchronized (Q) {
            // Q combines the whole-upper-body yaw with pitch and yaw channels; T is only a
            // temporary here and quay overwrites it after Q is set.
            Q.rotationY(p[WY] * D).mul(T.rotationZYX(0f, p[CY] * D, p[CX] * D));
            quay(mm.body, mm.body.xRot, mm.body.yRot, mm.body.zRot);
            quay(mm.head, mm.head.xRot + p[HX] * D, mm.head.yRot + p[HY] * D, mm.head.zRot);
            // Half of the forearm channel is added to the arm pitch, and the walk arm swing and
            // sideways spread are scaled by the walk weight.
            quay(mm.rightArm, (p[RAX] + p[RFA] * .5f) * D + dk + leg * .35f * blend, p[RAY] * D, p[RAZ] * D + .06f * blend);
            quay(mm.leftArm, (p[LAX] + p[LFA] * .5f) * D + dk - leg * .5f * blend, p[LAY] * D, p[LAZ] * D - .06f * blend);
        }
        // Leg offsets use the opposite weight: full during a swing peak, none at rest.
        float wlk = 1f - blend;
        mm.rightLeg.xRot += (p[RLX] + p[RFL] * .5f) * D * wlk;
        mm.rightLeg.zRot += p[RLZ] * D * wlk;
        mm.leftLeg.xRot += (p[LLX] + p[LFL] * .5f) * D * wlk;
        mm.leftLeg.zRot += p[LLZ] * D * wlk;

        // Root offset only when not riding.
        if (!st.isPassenger) {
            ModelPart r = mm.root();
            r.y += -p[PY];
            r.z += p[PZ];
            r.yRot += p[RY] * D;
        }
    }

    /** Raw item transform values from the current pose, or null if none. */
    public static float[] item(AvatarRenderState st) {
        float[] p = ((VxState) st).welredex$pose();
        if (p == null) return null;
        // Returns half of RFA followed by the three item channels.
        return new float[]{p[RFA] * .5f, p[IX], p[IY], p[IZ]};
    }

}
