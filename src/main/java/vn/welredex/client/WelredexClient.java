/*
 * Sets up the client side: four key bindings become chat commands, a persisted toggle and a
 * push-to-talk flag, all checked at the end of each tick. Two custom server payloads fill a set of
 * cape owners and supply a voice code. Voice state goes to stdout as WELREDEX-VOICE lines, and
 * nothing is printed until a valid voice code has set voiceOn. Disconnecting clears capes,
 * releases push-to-talk if it was reported held and resets both voice flags, so each connection
 * starts clean.
 */
package vn.welredex.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.ClientAsset;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.slf4j.LoggerFactory;

import vn.welredex.client.anim.DonDanh;

public final class WelredexClient implements ClientModInitializer {

    public static final ClientAsset.Texture CAPE = new ClientAsset.ResourceTexture(
            Identifier.fromNamespaceAndPath("venixclient", "entity/cape/welredex"));

    /**
     * Replaced wholesale by each Cosm payload and emptied on disconnect.
     */
    private static final Set<UUID> capes = ConcurrentHashMap.newKeySet();

    private static KeyMapping menu;
    private static KeyMapping pet;
    private static KeyMapping talk;
    private static KeyMapping anim;

    /**
     * voiceOn is set by a valid VoiceCode payload; talking remembers the last reported
     * push-to-talk state, so only changes are printed.
     */
    private static boolean voiceOn;
    private static boolean talking;

    /**
     * The local player always counts as having a cape, even when absent from the server's list.
     */
    public static boolean hasCape(UUID uuid) {
        Minecraft mc = Minecraft.getInstance();
        return (mc.player != null && mc.player.getUUID().equals(uuid))
                || capes.contains(uuid);
    }

    @Override
    public void onInitializeClient() {
        KeyMapping.Category cat = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("welredex", "main"));
        menu = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.venixclient.menu",
                InputConstants.Type.KEYSYM, InputConstants.KEY_M, cat));
        pet = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.venixclient.pet",
                InputConstants.Type.KEYSYM, InputConstants.KEY_N, cat));
        talk = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.venixclient.talk",
                InputConstants.Type.KEYSYM, InputConstants.KEY_V, cat));
        anim = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.venixclient.anim",
                InputConstants.Type.KEYSYM, InputConstants.KEY_K, cat));
        DonDanh.bat = CauHinh.docBool("chuyendong", false);

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            if (mc.player == null) {
                return;
            }
            // Each loop drains every queued press, so two presses in one tick send the command
            // twice.
            while (menu.consumeClick()) {
                mc.player.connection.sendCommand("menu");
            }
            while (pet.consumeClick()) {
                mc.player.connection.sendCommand("pet");
            }
            // Flipping and saving together keeps the choice across restarts under the same key
            // read at startup.
            while (anim.consumeClick()) {
                boolean moi = !DonDanh.bat;
                DonDanh.bat = moi;
                CauHinh.ghiBool("chuyendong", moi);
                mc.player.sendOverlayMessage(Component.literal(moi
                        ? "§aChuyển động vũ khí: BẬT"
                        : "§7Chuyển động vũ khí: TẮT"));
            }
            // Push-to-talk state is reported on stdout for the voice companion process
            boolean dangNoi = talk.isDown() && mc.gui.screen() == null;
            // Holding V while any screen is open counts as not talking, so opening chat releases
            // push-to-talk; while voiceOn is false, talking never changes and nothing is printed.
            if (voiceOn && dangNoi != talking) {
                talking = dangNoi;
                System.out.println("WELREDEX-VOICE ptt=" + (dangNoi ? 1 : 0));
            }
        });

        PayloadTypeRegistry.clientboundPlay().register(Cosm.TYPE, Cosm.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(Cosm.TYPE, (payload, context) -> {
            capes.clear();
            capes.addAll(payload.capes());
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            capes.clear();
            // A release is sent only if a press was reported, so the companion never sees a
            // dangling ptt=1.
            if (talking) {
                System.out.println("WELREDEX-VOICE ptt=0");
            }
            voiceOn = false;
            talking = false;
        });

        PayloadTypeRegistry.clientboundPlay().register(VoiceCode.TYPE, VoiceCode.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(VoiceCode.TYPE, (payload, context) -> {
            // Non-alphanumerics are stripped before the length check, e.g. "ab-12 c" becomes
            // "ab12c" (5 chars) and is printed, while "a-b-c" leaves "abc" and is ignored.
            String ma = payload.code().replaceAll("[^A-Za-z0-9]", "");
            if (ma.length() < 4) {
                return;
            }
            voiceOn = true;
            System.out.println("WELREDEX-VOICE code=" + ma);
        });

        LoggerFactory.getLogger("WelredexClient").info(
                "Welredex Client 0.5.4: phim M /menu, N /pet, V noi voice, K chuyen dong vu khi ("
                        + (DonDanh.bat ? "bat" : "tat") + ")");
    }

    /**
     * Server list of players to draw the cape on, encoded as a VarInt count followed by that many
     * UUIDs.
     */
    public record Cosm(List<UUID> capes) implements CustomPacketPayload {

        public static final Type<Cosm> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("welredex", "cosm"));

        public static final StreamCodec<RegistryFriendlyByteBuf, Cosm> CODEC = StreamCodec.of(
                (buf, p) -> {
                    buf.writeVarInt(p.capes.size());
                    for (UUID uuid : p.capes) {
                        buf.writeUUID(uuid);
                    }
                },
                buf -> {
                    // Reads every UUID; the list starts with room for at most 1000.
                    int n = buf.readVarInt();
                    List<UUID> capes = new ArrayList<>(Math.min(n, 1000));
                    for (int i = 0; i < n; i++) {
                        capes.add(buf.readUUID());
                    }
                    return new Cosm(capes);
                });

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Carries the code as raw UTF-8 bytes with no length prefix; the end of the payload body marks
     * its end.
     */
    public record VoiceCode(String code) implements CustomPacketPayload {

        public static final Type<VoiceCode> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("welredex", "voice"));

        public static final StreamCodec<RegistryFriendlyByteBuf, VoiceCode> CODEC = StreamCodec.of(
                (buf, p) -> {
                    buf.writeBytes(p.code.getBytes(StandardCharsets.UTF_8));
                },
                buf -> {
                    // Takes at most the first 32 bytes and skips the rest so the buffer is fully
                    // consumed; a multi-byte character cut at byte 32 decodes as a replacement
                    // character.
                    byte[] raw = new byte[Math.min(buf.readableBytes(), 32)];
                    buf.readBytes(raw);
                    buf.skipBytes(buf.readableBytes());
                    return new VoiceCode(new String(raw, StandardCharsets.UTF_8));
                });

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
