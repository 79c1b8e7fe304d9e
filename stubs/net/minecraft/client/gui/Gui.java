/*
 * Stand-in for Minecraft's Gui: the screen open over the game, or null.
 */
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {

    public Screen screen;

    public Screen screen() {
        return screen;
    }
}
