package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for a loaded reward video: a show plays through at once (shown, complete, reward,
 * closed), or, when a test asked for it, answers an error or closes before the reward.
 */
public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        boolean fails = AdStandIn.showFails();
        boolean closesEarly = AdStandIn.closeNextBeforeReward;
        AdStandIn.closeNextBeforeReward = false;
        AdStandIn.answer(() -> {
            if (fails) {
                listener.onAdError(this, new MMAdError(-1));
                return;
            }
            listener.onAdShown(this);
            if (!closesEarly) {
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward());
            }
            listener.onAdClosed(this);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
