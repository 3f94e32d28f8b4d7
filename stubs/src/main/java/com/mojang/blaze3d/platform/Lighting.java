// Stand-in for the game's com.mojang.blaze3d.platform.Lighting: shader light directions (nothing is lit).
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void setupFor3DItems() {}

    public static void setupForFlatItems() {}
}
