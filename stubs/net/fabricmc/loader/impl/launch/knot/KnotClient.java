/*
 * Stand-in for Fabric Loader's Knot launcher. It boots Mixin with the configs that fabric.mod.json
 * names, loads the game, Fabric API and the mod through a class loader that passes every class
 * through the mixin transformer, calls each client entrypoint, then runs the stand-in client. The
 * game directory is the working directory.
 */
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class KnotClient {

    static final Loader LOADER = new Loader(KnotClient.class.getClassLoader());
    /** Offered by Mixin to the service while it boots. */
    static IMixinTransformer transformer;

    private KnotClient() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Thread.currentThread().setContextClassLoader(LOADER);

        JsonObject mod;
        try (Reader r = new InputStreamReader(LOADER.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(r).getAsJsonObject();
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Mixins apply only from the DEFAULT phase on, and the way there is not public.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) LOADER.loadClass(entry.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
        LOADER.loadClass("net.minecraft.client.Minecraft").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Loads the game, Fabric API and the mod itself, transformed; everything else from its parent. */
    static final class Loader extends ClassLoader {

        Loader(ClassLoader parent) {
            super(parent);
        }

        private static boolean ours(String name) {
            return name.startsWith("net.minecraft.") || name.startsWith("com.mojang.")
                    || name.startsWith("net.fabricmc.fabric.") || name.startsWith("vn.welredex.");
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!ours(name)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                return c != null ? c : findClass(name);
            }
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            byte[] b = bytes(name);
            if (b == null) {
                throw new ClassNotFoundException(name);
            }
            b = transformer.transformClassBytes(name, name, b);
            return defineClass(name, b, 0, b.length);
        }

        byte[] bytes(String name) {
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                return in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                return null;
            }
        }

        boolean isLoaded(String name) {
            return findLoadedClass(name) != null;
        }
    }
}
