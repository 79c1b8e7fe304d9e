/*
 * Draws an extra item model fixed to the body when chest armor or leggings are worn. bang loads,
 * and reloads at most every 15 seconds, a JSON table that maps an armor asset id to a body model
 * and a skirt model. vatPham caches a stick stack that carries the chosen model id. ve resolves
 * that stack through the item model resolver and submits it under the body part's transform. The
 * table, the read time and the stack cache are guarded by the class lock.
 */
package vn.welredex.client.giap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.EquipmentAsset;

/**
 * Vẽ model item gắn lên thân khi mặc giáp ngực hoặc quần.
 *
 * <p>{@link #bang()} đọc bảng {@code id_giap -> {than, vay}} từ {@code welredex:venixclient/than3d.json}.</p>
 */
public final class Than3D {

    /**
     * Global switch; while false, ve draws nothing.
     */
    public static volatile boolean bat = true;

    private static final Identifier FILE = Identifier.fromNamespaceAndPath("welredex", "venixclient/than3d.json");

    /** Bảng {@code id_giap -> {model thân, model váy}}. */
    private static Map<String, String[]> bang = Map.of();

    /** Lần đọc file gần nhất. */
    private static long docLuc;

    /** ItemStack dựng sẵn cho từng id model. */
    private static final Map<String, ItemStack> DO = new HashMap<>();

    private Than3D() {}

    /** Đọc lại file tối đa 15 giây một lần; lỗi đọc cho bảng rỗng. */
    private static synchronized Map<String, String[]> bang() {
        // docLuc starts at 0, so the first call always reads.
        long h = System.currentTimeMillis();
        if (h - docLuc < 15_000) return bang;
        // The time is recorded before reading, so a failed or missing read also waits 15 seconds.
        docLuc = h;

        // The table is rebuilt from scratch and swapped in whole; a missing file yields an empty
        // table, and entries parsed before an exception are still published.
        Map<String, String[]> moi = new HashMap<>();
        try {
            Optional<Resource> rs = Minecraft.getInstance().getResourceManager().getResource(FILE);
            if (rs.isPresent()) {
                try (Reader r = new InputStreamReader(rs.get().open(), StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                        JsonObject obj = e.getValue().getAsJsonObject();
                        // Index 0 comes from "than", index 1 from "vay", and an absent key gives
                        // null, e.g. {"ns:x":{"than":"ns:y"}} → ["ns:y", null].
                        moi.put(e.getKey(), new String[]{
                                obj.has("than") ? obj.get("than").getAsString() : null,
                                obj.has("vay")     ? obj.get("vay").getAsString()     : null,
                        });
                    }
                }
            }
        } catch (Exception ignored) {}

        bang = moi;
        return moi;
    }

    /** Cây gậy mang model item theo id. */
    private static synchronized ItemStack vatPham(String id) {
        // One stack per model id is reused across frames; only its ITEM_MODEL component decides
        // what is drawn.
        return DO.computeIfAbsent(id, k -> {
            ItemStack it = new ItemStack(Items.STICK);
            it.set(DataComponents.ITEM_MODEL, Identifier.parse(k));
            return it;
        });
    }

    /** Chỉ vẽ cho ô CHEST (model thân) và LEGS (model váy). */
    public static void ve(PoseStack pose, SubmitNodeCollector node, HumanoidModel<?> m, HumanoidRenderState state, ResourceKey<EquipmentAsset> texGiap, EquipmentSlot slot, int sang) {
        if (!bat || m == null || m.body == null) return;
        if (slot != EquipmentSlot.CHEST && slot != EquipmentSlot.LEGS) return;

        // Looked up by the full asset id string, namespace:path.
        String[] cap = bang().get(texGiap.identifier().toString());
        if (cap == null) return;
        String item = (slot == EquipmentSlot.CHEST) ? cap[0] : cap[1];
        if (item == null || item.isEmpty()) return;

        // Poses the body for this state; failures are ignored and the previous pose is used.
        try { ((HumanoidModel<HumanoidRenderState>) m).setupAnim(state); } catch (Throwable ignored) {}

        Minecraft mc = Minecraft.getInstance();
        ItemStackRenderState isr = new ItemStackRenderState();
        // Resolves the model with display context NONE; the state stays empty if the model gives
        // nothing to draw.
        mc.getItemModelResolver().updateForTopItem(isr, vatPham(item), ItemDisplayContext.NONE, mc.level, null, 0);
        if (isr.isEmpty()) return;

        pose.pushPose();
        // The push/pop pair keeps these transforms local, and the body part's transform makes the
        // model follow its movement.
        m.body.translateAndRotate(pose);

        // Đặt model theo thân: hạ xuống, lật ngược và thu nhỏ nhẹ.
        pose.translate(0f, 0.25f, 0f);
        pose.mulPose(Axis.ZP.rotationDegrees(180f));
        pose.scale(0.9375f, 0.9375f, 0.9375f);
        isr.submit(pose, node, sang, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }
}
