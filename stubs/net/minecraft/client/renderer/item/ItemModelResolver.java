/*
 * Stand-in for Minecraft's ItemModelResolver: the model of a stack is its item_model component.
 */
package net.minecraft.client.renderer.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 Level level, ItemOwner owner, int seed) {
        state.model = stack.isEmpty() ? null : stack.get(DataComponents.ITEM_MODEL);
    }
}
