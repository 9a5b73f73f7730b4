/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final Context context;
    private final String id;
    private final NativeAdListener listener;
    private View adView;

    public NativeAd(Context context, String id, NativeAdListener listener, long timeout, int template) {
        this.context = context;
        this.id = id;
        this.listener = listener;
    }

    /** Hands the app a placeholder of the given size in dp. */
    public void loadAd(float widthDp, float heightDp) {
        Placeholder.post(() -> {
            if (Placeholder.isBlank(id)) {
                listener.onAdFailed(Placeholder.ERROR_NO_AD_ID);
                return;
            }
            adView = Placeholder.make(context, id, Color.rgb(0x2e, 0x7d, 0x32), listener::onAdClick, listener::onAdClosed);
            adView.setLayoutParams(Placeholder.size(context, widthDp, heightDp));
            listener.onAdLoaded(adView);
            listener.onAdShown();
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
