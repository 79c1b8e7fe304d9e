/*
 * Stand-in for Minecraft's ResourceManager: assets/<ns>/<path> from every folder under
 * resourcepacks/ in the game dir (the last by name wins), over the game's own on the classpath.
 * Folder packs are looked up at each call, so a changed file shows at once.
 */
package net.minecraft.server.packs.resources;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {

    public Optional<Resource> getResource(Identifier id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        File[] packs = new File("resourcepacks").listFiles(File::isDirectory);
        if (packs != null) {
            Arrays.sort(packs);
            for (int i = packs.length - 1; i >= 0; i--) {
                File f = new File(packs[i], path);
                if (f.isFile()) {
                    return Optional.of(() -> Files.newInputStream(f.toPath()));
                }
            }
        }
        URL url = ResourceManager.class.getClassLoader().getResource(path);
        return url == null ? Optional.empty() : Optional.of(url::openStream);
    }
}
