/*
 * Holds the fully qualified class names of both proxy classes as constant strings.
 */
package com.rennelin.powercraft.ref;

public class RefProxy {

    public static final String COMMON_PROXY = "com.rennelin.powercraft.proxy.CommonProxy";
    public static final String CLIENT_PROXY = "com.rennelin.powercraft.proxy.ClientProxy";
}
