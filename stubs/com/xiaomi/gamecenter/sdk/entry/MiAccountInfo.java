package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game center SDK's account info: the shell only declares a field of this type.
 */
public class MiAccountInfo {
}
