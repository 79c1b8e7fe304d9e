/*
 * Extends AvatarRenderState with three extra values, a sprint flag, a pose array and a walk
 * amount, and implements VxState on it, so code holding the render state can cast it to VxState
 * and read or write them.
 */
package vn.welredex.client.mixin;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import vn.welredex.client.anim.VxState;

@Mixin(AvatarRenderState.class)
public abstract class AvatarStateMixin implements VxState {

    @Unique private boolean welredex$sprint;
    /**
     * The setter stores the caller's array itself, not a copy, and the field stays null until it
     * is first set.
     */
    @Unique private float[] welredex$pose;
    @Unique private float welredex$walk;

    @Override public boolean welredex$sprint() { return welredex$sprint; }
    @Override public void welredex$setSprint(boolean v) { welredex$sprint = v; }

    @Override public float[] welredex$pose() { return welredex$pose; }
    @Override public void welredex$setPose(float[] pose) { this.welredex$pose = pose; }

    @Override public float welredex$walk() { return welredex$walk; }
    @Override public void welredex$setWalk(float w) { this.welredex$walk = w; }
}
