// Stand-in for the game's net.minecraft.world.level.material.Fluids: empty, water and lava.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluids {
    public static final Fluid EMPTY = new SimpleFluid("empty", "block.minecraft.air", () -> Blocks.AIR, true);
    public static final Fluid WATER = new SimpleFluid("water", "block.minecraft.water", () -> Blocks.WATER, false);
    public static final Fluid LAVA = new SimpleFluid("lava", "block.minecraft.lava", () -> Blocks.LAVA, false);

    private static final class SimpleFluid extends Fluid {
        private final String name;
        private final FluidType type;
        private final Supplier<net.minecraft.world.level.block.Block> block;
        private final boolean empty;

        SimpleFluid(String name, String descriptionId, Supplier<net.minecraft.world.level.block.Block> block, boolean empty) {
            this.name = name;
            this.type = new FluidType(FluidType.Properties.create().descriptionId(descriptionId));
            this.block = block;
            this.empty = empty;
        }

        @Override
        protected boolean isEmpty() { return empty; }

        @Override
        public FluidType getFluidType() { return type; }

        /**
         * The state argument is ignored and the block's default state is returned; the game's
         * water and lava set the block's level from the fluid state, though a source state gives
         * that same default level.
         */
        @Override
        protected BlockState createLegacyBlock(FluidState state) { return block.get().defaultBlockState(); }

        @Override
        public String toString() { return "minecraft:" + name; }
    }
}
