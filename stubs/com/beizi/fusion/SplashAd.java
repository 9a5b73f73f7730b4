/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** Loads at once into the container, then counts the total time down each second and closes. */
public class SplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, ViewGroup container, View skipView, String id, AdListener listener, long totalTime) {
        handler.post(() -> {
            if (Placeholder.isBlank(id)) {
                listener.onAdFailedToLoad(Placeholder.ERROR_NO_AD_ID);
                return;
            }
            container.addView(Placeholder.make(context, id, Color.rgb(0x6a, 0x1b, 0x9a), listener::onAdClicked, null));
            listener.onAdLoaded();
            listener.onAdShown();
            tick(listener, totalTime);
        });
    }

    private void tick(AdListener listener, long left) {
        if (left <= 0) {
            listener.onAdClosed();
            return;
        }
        listener.onAdTick(left);
        handler.postDelayed(() -> tick(listener, left - 1000), Math.min(1000, left));
    }

    /** The placeholder has no click-eye animation, so the listener is never called. */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    /** Stops the countdown and any callback still to come. */
    public void cancel(Context context) {
        handler.removeCallbacksAndMessages(null);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeAnimationFinish();

        void isSupportSplashClickEye(boolean isSupport);
    }
}
