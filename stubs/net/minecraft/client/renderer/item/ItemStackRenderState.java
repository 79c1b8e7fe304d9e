/*
 * Stand-in for Minecraft's ItemStackRenderState: the item model resolved for a stack.
 */
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public class ItemStackRenderState {

    Identifier model;

    public boolean isEmpty() {
        return model == null;
    }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) {
        collector.submitItem(pose, model);
    }
}
