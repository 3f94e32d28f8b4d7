/*
 * Holds the mod's identifier, display name and version as string constants.
 */
package com.rennelin.powercraft.ref;

public class RefMods {

    public static final String MODID = "powercraft";
    public static final String MODNAME = "PowerCraft";
    public static final String MODVERSION = "1.0";


}
