/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

/** A splash ad's callbacks. */
public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
