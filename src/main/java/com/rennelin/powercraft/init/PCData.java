package com.rennelin.powercraft.init;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components stored on item stacks; each is saved with the stack and synced to the client.
 */
public class PCData {
    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents("powercraft");

    /**
     * The chest a compressor is bound to.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> CHEST_POS = DATA_COMPONENTS.registerComponentType(
            "chest_pos", builder -> builder.persistent(BlockPos.CODEC).networkSynchronized(BlockPos.STREAM_CODEC));

    /**
     * A compressor's label, shown as the chest title.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> LABEL = DATA_COMPONENTS.registerComponentType(
            "label", builder -> builder.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));

    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
