// Stand-in for the host SDK's channel settings: the game server's base URL comes from the system
// property gsdk.server.url, so runs and tests point it at this machine.
package com.bytedance.ttgame.sdk.module.core.internal;

public final class ChannelConstants {
    public static final String GSDK_SERVER_URL =
            System.getProperty("gsdk.server.url", "http://localhost:8080/");
}
