/*
 * Overrides the common proxy's render hook so that block rendering setup runs before item
 * rendering setup.
 */
package com.rennelin.powercraft.proxy;

import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

public class ClientProxy extends CommonProxy {

    @Override
    public void renderObjects() {
        PCBlocks.renderBlock();
        PCItems.renderItem();
    }
}
