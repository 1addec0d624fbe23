package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the ad SDK's reward notice: the shell only receives it.
 */
public class MMAdReward {
}
