package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.FishingMachineBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

/**
 * The iron centre of a fishing structure after the Activator has turned it into the machine.
 */
public class FishingMachineBlock extends MachineBlock<FishingMachineBlockEntity> {

    public FishingMachineBlock() {
        super(Properties.of().strength(5.0f, 6.0f), PCTiles.FISHING_MACHINE_BE, (l, p, s, be) -> be.tick(l, p, s, be));
    }
}
