// Stand-in for the game's net.minecraft.world.level.material.Fluid (with NeoForge's getFluidType): a fluid kind; only source states.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    private final FluidState defaultFluidState;

    protected Fluid() {
        this.defaultFluidState = new FluidState(this);
    }

    public final FluidState defaultFluidState() { return defaultFluidState; }

    public boolean isSame(Fluid other) { return other == this; }

    /** True only for the empty fluid. */
    protected boolean isEmpty() { return false; }

    public abstract FluidType getFluidType();

    protected abstract BlockState createLegacyBlock(FluidState state);
}
