/*
 * Stand-in for Minecraft's VertexConsumer: takes one whole vertex at a time.
 */
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {

    void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
                   float nx, float ny, float nz);
}
