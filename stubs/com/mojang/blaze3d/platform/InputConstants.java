/*
 * Stand-in for Minecraft's InputConstants: the key codes the mod binds (GLFW's, which for a letter
 * is its character code).
 */
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public static final int KEY_K = 'K', KEY_M = 'M', KEY_N = 'N', KEY_V = 'V';

    private InputConstants() {
    }

    public enum Type { KEYSYM }
}
