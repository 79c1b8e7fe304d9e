/*
 * Stand-in for Minecraft's KeyMapping: a key that is held down and counts its clicks.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
        ALL.add(this);
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    /** A press queues one click and holds the key down; a release lets it go. */
    public static void set(int key, boolean down) {
        for (KeyMapping k : ALL) {
            if (k.key == key) {
                k.down = down;
                if (down) {
                    k.clickCount++;
                }
            }
        }
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
