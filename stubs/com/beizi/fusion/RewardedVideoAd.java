/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

/** A shown video plays to its end at once: it reports the reward, then its close. */
public class RewardedVideoAd {
    private final String id;
    private final RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String id, RewardedVideoAdListener listener, long timeout, int template) {
        this.id = id;
        this.listener = listener;
    }

    /** Carried with the reward request; the placeholder has no server to send it to. */
    public void setExtra(String extra) {
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (Placeholder.isBlank(id)) {
                listener.onRewardedVideoAdFailedToLoad(Placeholder.ERROR_NO_AD_ID);
                return;
            }
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        Placeholder.post(() -> {
            listener.onRewardedVideoAdShown();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        });
    }
}
