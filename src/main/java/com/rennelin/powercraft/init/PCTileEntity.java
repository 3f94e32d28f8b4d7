/*
 * Declares an empty public class in the init package, with no members.
 */
package com.rennelin.powercraft.init;

public class PCTileEntity {
}
