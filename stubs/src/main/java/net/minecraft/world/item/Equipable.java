// Stand-in for the game's net.minecraft.world.item.Equipable: items worn in an equipment slot.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    /** Puts the held stack on and hands back what was worn. */
    default InteractionResultHolder<ItemStack> swapWithEquipmentSlot(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        EquipmentSlot slot = getEquipmentSlot();
        ItemStack worn = player.getItemBySlot(slot);
        // The game also refuses while the worn stack's enchantments prevent armour change outside
        // creative; this stub does not check.
        if (ItemStack.matches(held, worn)) return InteractionResultHolder.fail(held);
        ItemStack back = worn.isEmpty() ? held : worn.copyAndClear();
        ItemStack toWear = player.isCreative() ? held.copy() : held.copyAndClear();
        player.setItemSlot(slot, toWear);
        return InteractionResultHolder.sidedSuccess(back, level.isClientSide());
    }

    @Nullable
    static Equipable get(ItemStack stack) {
        return stack.getItem() instanceof Equipable e ? e : null;
    }
}
