package com.rennelin.powercraft.common.logic;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * The flip-flop's behaviour, kept in its block state (LogicFlipFlopBlock.TYPE).
 */
public enum FlipFlopType implements StringRepresentable {
    D, RS, T, RANDOM;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
