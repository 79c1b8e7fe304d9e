/*
 * Stand-in for Minecraft's ClientAsset: a texture named by id, found at textures/<path>.png.
 */
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public final class ClientAsset {

    private ClientAsset() {
    }

    public interface Texture {
        Identifier texturePath();
    }

    public record ResourceTexture(Identifier id) implements Texture {
        @Override
        public Identifier texturePath() {
            return Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/" + id.getPath() + ".png");
        }
    }
}
