/*
 * Listens on the mod event bus for entity attribute creation and gives the miner entity type the
 * attribute set built by EntityMiner.createAttributes().
 */
package com.rennelin.powercraft.common.events;

import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.init.PCEntities;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "powercraft", bus = EventBusSubscriber.Bus.MOD)
public class AttributeReg {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put( PCEntities.MINER.get(), EntityMiner.createAttributes().build());
    }



}
