// Stand-in for the game's net.minecraft.world.level.material.FluidState: the fluid at a position (always a full source here).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public final class FluidState {
    public static final int AMOUNT_FULL = 8;
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() { return fluid; }

    public FluidType getFluidType() { return fluid.getFluidType(); }

    public boolean isEmpty() { return fluid.isEmpty(); }

    /**
     * Each non-empty state is a source here, with amount 8; in the game, flowing states are not
     * sources.
     */
    public boolean isSource() { return !isEmpty(); }

    public boolean isSourceOfType(Fluid other) { return isSource() && fluid.isSame(other); }

    public int getAmount() { return isEmpty() ? 0 : AMOUNT_FULL; }

    public float getOwnHeight() { return getAmount() / 9.0F; }

    public boolean is(Fluid other) { return fluid == other; }

    public BlockState createLegacyBlock() { return fluid.createLegacyBlock(this); }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
