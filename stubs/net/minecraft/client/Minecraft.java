/*
 * Stand-in for the Minecraft client. It reads one host event a line from standard input and prints
 * what the game would show or send; the commands are listed in the README. Mods are already
 * initialised when main runs.
 */
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.ClientAsset;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {

    /** Full light, as at noon in the open. */
    private static final int LIGHT = 0xF000F0;
    /** Commands that need a connection to a server. */
    private static final Set<String> ONLINE = Set.of("payload", "disconnect", "hold", "wear", "swing",
            "sprint", "walk", "look", "render");

    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public final Gui gui = new Gui();
    private final ResourceManager resourceManager = new ResourceManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final AvatarRenderer avatarRenderer = new AvatarRenderer();

    public static Minecraft getInstance() {
        return instance;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    /** Folder packs are read at each lookup, so there is nothing to load again. */
    public void reloadResourcePacks() {
        // Only prints a line here, whereas Minecraft's reloadResourcePacks starts an asynchronous
        // reload and returns a future that completes when it ends.
        System.out.println("resource packs reloaded");
    }

    public static void main(String[] args) throws IOException {
        instance = new Minecraft();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            if (a[0].equals("quit")) {
                return;
            }
            try {
                instance.run(a);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private void run(String[] a) {
        if (player == null && ONLINE.contains(a[0])) {
            System.out.println("not connected");
            return;
        }
        switch (a[0]) {
            case "" -> { }
            case "press", "release" -> KeyMapping.set(a[1].toUpperCase(Locale.ROOT).charAt(0), a[0].equals("press"));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "chat" -> gui.screen = a[1].equals("open") ? new Screen() : null;
            case "join" -> {
                player = new LocalPlayer(a.length > 1 ? UUID.fromString(a[1]) : UUID.randomUUID(), new ClientPacketListener());
                level = new Level();
                System.out.println("joined as " + player.getUUID());
            }
            case "payload" -> {
                try {
                    ClientPlayNetworking.receive(Identifier.parse(a[1]), new RegistryFriendlyByteBuf(
                            Unpooled.wrappedBuffer(HexFormat.of().parseHex(a.length > 2 ? a[2] : ""))));
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                    run(new String[]{"disconnect"});
                }
            }
            case "disconnect" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, this);
                player = null;
                level = null;
                System.out.println("disconnected");
            }
            case "cape" -> {
                UUID id = UUID.fromString(a[1]);
                AbstractClientPlayer p = player != null && player.getUUID().equals(id) ? player : new AbstractClientPlayer(id) { };
                ClientAsset.Texture cape = p.getSkin().cape();
                System.out.println("cape " + (cape == null ? "none" : cape.texturePath()));
            }
            case "hold" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1])));
                for (int i = 2; i < a.length; i++) {
                    String[] kv = a[i].split("=", 2);
                    if (kv[0].equals("model")) {
                        stack.set(DataComponents.ITEM_MODEL, Identifier.parse(kv[1]));
                    } else if (kv[0].equals("speed")) {
                        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(
                                Attributes.ATTACK_SPEED, Double.parseDouble(kv[1]), EquipmentSlot.MAINHAND))));
                    }
                }
                player.mainHand = stack;
            }
            case "wear" -> {
                Identifier asset = Identifier.parse(a[2]);
                EquipmentSlot slot = EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT));
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(asset));
                stack.set(DataComponents.EQUIPPABLE, new Equippable(slot, Optional.of(new ResourceKey<>(asset))));
                player.armor.put(slot, stack);
            }
            case "swing" -> player.swing();
            case "sprint" -> player.sprinting = a[1].equals("on");
            case "walk" -> player.walkSpeed = Float.parseFloat(a[1]);
            case "look" -> player.looking = a[1].equals("block") ? HitResult.Type.BLOCK : HitResult.Type.MISS;
            case "render" -> {
                AvatarRenderState state = new AvatarRenderState();
                avatarRenderer.extractRenderState(player, state, 0f);
                avatarRenderer.submit(state, new PoseStack(), new SubmitNodeCollector(), LIGHT);
            }
            case "reload" -> reloadResourcePacks();
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    private void tick() {
        if (player != null) {
            player.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
