/*
 * Stand-in for Minecraft's Attributes: the attack speed.
 */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {

    public static final Holder<Attribute> ATTACK_SPEED = new Holder<>(new Attribute());

    private Attributes() {
    }
}
