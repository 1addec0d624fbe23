package com.xiaomi.ad.mediation;

/**
 * Stand-in for the ad SDK's error: its code.
 */
public class MMAdError {
    public int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
