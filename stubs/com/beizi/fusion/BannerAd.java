/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {
    private final Context context;
    private final String id;
    private final BannerAdListener listener;
    private View adView;

    public BannerAd(Context context, String id, BannerAdListener listener, long timeout) {
        this.context = context;
        this.id = id;
        this.listener = listener;
    }

    /** Puts a placeholder of the given size in dp into the container. */
    public void loadAd(float widthDp, float heightDp, ViewGroup container) {
        Placeholder.post(() -> {
            if (Placeholder.isBlank(id)) {
                listener.onAdFailed(Placeholder.ERROR_NO_AD_ID);
                return;
            }
            adView = Placeholder.make(context, id, Color.rgb(0x15, 0x65, 0xc0), listener::onAdClick, listener::onAdClosed);
            container.addView(adView, Placeholder.size(context, widthDp, heightDp));
            listener.onAdLoaded();
            listener.onAdShown();
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
