/*
 * Makes crystal dust burn as furnace fuel for 200 ticks, the time a standard furnace needs to
 * smelt one item; burn times for all other items are left unchanged.
 */
package com.rennelin.powercraft.common.events;

import com.rennelin.powercraft.init.PCItems;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

@EventBusSubscriber
public class FuelEvent {

    @SubscribeEvent
    public static void registerFuel(FurnaceFuelBurnTimeEvent event) {
        if(event.getItemStack().is(PCItems.CRYSTAL_DUST.get())){
            event.setBurnTime(200);
        }
    }
}
