/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The view that stands where an ad's creative would be: a solid block that names the ad id. */
final class Placeholder {
    /** Reported when a load is asked for with a blank ad id. */
    static final int ERROR_NO_AD_ID = 40001;

    static boolean isBlank(String id) {
        return id == null || id.trim().isEmpty();
    }

    /** Callbacks come on the main thread, after the call that asked for them. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A tap on the block reports a click; its close control, when given, a close. */
    static View make(Context context, String id, int color, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(v -> onClick.run());
        TextView label = new TextView(context);
        label.setText("AD " + id);
        label.setTextColor(Color.WHITE);
        ad.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> onClose.run());
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    static ViewGroup.LayoutParams size(Context context, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density));
    }
}
