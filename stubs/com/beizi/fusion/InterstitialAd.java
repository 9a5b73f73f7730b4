/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

public class InterstitialAd {
    private final String id;
    private final InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String id, InterstitialAdListener listener, long timeout) {
        this.id = id;
        this.listener = listener;
    }

    /** The placeholder has one look for every template version. */
    public void setAdVersion(int version) {
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (Placeholder.isBlank(id)) {
                listener.onAdFailed(Placeholder.ERROR_NO_AD_ID);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the placeholder in a dialog over the activity until its close control is tapped. */
    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(Placeholder.make(activity, id, Color.rgb(0xc6, 0x28, 0x28), listener::onAdClick, () -> {
            dialog.dismiss();
            listener.onAdClosed();
        }), Placeholder.size(activity, 300, 300));
        dialog.show();
        listener.onAdShown();
    }
}
