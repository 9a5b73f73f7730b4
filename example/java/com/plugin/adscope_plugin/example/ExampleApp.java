/*
 * Runs the plugin end to end through FlutterHost as a Dart app would: it calls each channel method
 * in turn, clicks through the ads those calls put on screen, and creates both platform views.
 * After each step, show prints the reply and drains the events that arrived on the event channel,
 * so each event is printed under the step that caused it. The splash step needs more work, since
 * the plugin only starts SplashActivity: the intent is launched by hand and the looper is advanced
 * past its countdown.
 */
package com.plugin.adscope_plugin.example;

import static android.os.Looper.getMainLooper;
import static com.plugin.adscope_plugin.example.FlutterHost.args;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.plugin.adscope_plugin.R;
import com.plugin.adscope_plugin.activity.SplashActivity;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the plugin in a Flutter host and does the Dart side's part of every job, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    private FlutterHost host;

    @Test
    public void run() {
        host = FlutterHost.start();
        Activity activity = host.activity;
        // The device's own identifier, which the OAID job reads.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // A successful init also calls back on "adscope_plugin" with an init message, which the
        // next line prints from host.invoked.
        show("init", host.call("init", args("appId", "20159", "isCanUseLocation", true, "isCanUseWifiState", true,
                "isCanUsePhoneState", false, "isCanUseOaid", true, "isCanUseGaid", false)));
        System.out.println("  invoked back on adscope_plugin: " + host.invoked);
        // An empty appId gives error 1004 and an init event instead of a callback.
        show("init with an empty appId", host.call("init", args("appId", "")));

        show("InterstitialIdAd", host.call("InterstitialIdAd",
                args("InterstitialId", "104835", "InterstitialTime", 5000, "InterstitialTemplate", 1)));
        // The interstitial is shown in a Dialog, so the latest dialog holds the ad as the first
        // child of its content frame; the close control that tapAndClose clicks is the ad's child
        // at index 1.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        ViewGroup creative = interstitial.findViewById(android.R.id.content);
        FlutterHost.tapAndClose((ViewGroup) creative.getChildAt(0));
        show("  tap, then close", null);

        show("RewardVideoAd", host.call("RewardVideoAd", args("RewardVideoId", "104836", "RewardVideoTime", 5000,
                "RewardVideoTemplate", 1, "RewardVideoExtra", "user-1", "RewardVideoRewardType", "coins")));

        show("splashAd", host.call("splashAd", args("SplashId", "104837", "splashFilePath", "assets/splash_logo.png", "time", 3000)));
        // Robolectric only records a started activity, so the intent is fetched here and
        // SplashActivity is built from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("  started " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        System.out.println("  adsFl holds " + describe(splash.get().findViewById(R.id.adsFl)));
        ImageView icon = splash.get().findViewById(R.id.bottomIcon);
        System.out.println("  bottomIcon shows a " + icon.getDrawable().getIntrinsicWidth() + "x"
                + icon.getDrawable().getIntrinsicHeight() + " image");
        // With time 3000, three seconds of looper time run the countdown out, and the activity is
        // then finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("  after its countdown, finishing=" + splash.get().isFinishing(), null);

        show("oaid", host.call("oaid", null));
        show("loadAll (unknown)", host.call("loadAll", null));

        PlatformView banner = host.createView("com.adscope.banner", args("bannerId", "104838", "time", 5000));
        show("view com.adscope.banner holds " + describe(banner.getView()), null);
        tapAndClose(banner);
        show("  tap, then close: holds " + describe(banner.getView()), null);
        banner.dispose();

        PlatformView nativeAd = host.createView("com.adscope.native", args("nativeKey", "feed-1", "nativeId", "104839",
                "time", 5000, "template", 1, "width", 300.0, "height", 200.0));
        show("view com.adscope.native holds " + describe(nativeAd.getView()), null);
        tapAndClose(nativeAd);
        show("  tap, then close: holds " + describe(nativeAd.getView()), null);
        nativeAd.dispose();
    }

    /** Taps the ad that the view holds last, then its close control. */
    private static void tapAndClose(PlatformView view) {
        // The ad is the container's last child: index 1 in a banner container, which holds another
        // view first, and index 0 in a native one.
        ViewGroup container = (ViewGroup) view.getView();
        FlutterHost.tapAndClose((ViewGroup) container.getChildAt(container.getChildCount() - 1));
    }

    /**
     * Prints the step, then every event since the last call, and clears them so each step starts
     * empty; a null reply marks a step that was not a channel call.
     */
    private void show(String step, String reply) {
        System.out.println(step + (reply == null ? "" : " -> reply: " + reply));
        for (Object event : host.events) {
            System.out.println("  event " + event);
        }
        host.events.clear();
    }

    /**
     * Renders a view tree recursively: the class name, the layout size in pixels when params are
     * set (MATCH_PARENT shows as -1, WRAP_CONTENT as -2), a TextView's text, then the children in
     * brackets.
     */
    private static String describe(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        String text = view.getClass().getSimpleName() + (lp == null ? "" : " " + lp.width + "x" + lp.height);
        if (view instanceof TextView) {
            return text + " '" + ((TextView) view).getText() + "'";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
            }
            text += " [" + children + "]";
        }
        return text;
    }
}
