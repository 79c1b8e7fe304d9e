/*
 * Stand-in for Minecraft's Avatar, the entity of a player: its hand item, armor, swing, walk and
 * sprint, as the stand-in client's typed commands set them. A swing runs swingTime for 6 ticks.
 */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

public abstract class Avatar {

    private final UUID uuid;
    public int tickCount;
    public boolean swinging;
    public int swingTime;

    // Set by the stand-in client's commands.
    public ItemStack mainHand = ItemStack.EMPTY;
    public final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);
    public boolean sprinting;
    public float walkPos;
    public float walkSpeed;
    public HitResult.Type looking = HitResult.Type.MISS;

    protected Avatar(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    /** What the player looks at within range: a block or nothing. */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        return new HitResult(looking);
    }

    public void swing() {
        swinging = true;
        swingTime = 0;
    }

    public void tick() {
        tickCount++;
        walkPos += walkSpeed;
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
    }
}
