/*
 * Tests the interstitial and rewarded-video channel methods. Each call's reply is read after
 * FlutterHost idles the main looper, and the events each call emits are drained and compared as
 * type:callType:code, with rewardType added for rewarded video. Bad arguments fail at once with an
 * init event, while a blank id passes those checks and fails only during the load.
 */
package com.plugin.adscope_plugin;

import static com.plugin.adscope_plugin.example.FlutterHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;

import com.plugin.adscope_plugin.example.FlutterHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The interstitial and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private FlutterHost host;

    @Before
    public void setUp() {
        host = FlutterHost.start();
    }

    private List<String> events() {
        return Events.take(host.events);
    }

    /**
     * The id and time are Objects so that tests can pass a missing, blank or wrongly typed value.
     */
    private static Map<String, Object> interstitial(Object id, Object time) {
        return args("InterstitialId", id, "InterstitialTime", time, "InterstitialTemplate", 1);
    }

    private static Map<String, Object> rewarded(Object id, Object time) {
        return args("RewardVideoId", id, "RewardVideoTime", time, "RewardVideoTemplate", 1,
                "RewardVideoExtra", "user-1", "RewardVideoRewardType", "coins");
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        // Since call idles the looper, the reply is in and the ad is already shown by the time
        // call returns.
        assertEquals("success 加载成功", host.call("InterstitialIdAd", interstitial("104835", 5000)));
        assertEquals(List.of("InterstitialAd:onAdLoaded:1", "InterstitialAd:onAdShown:2"), events());

        Dialog dialog = ShadowDialog.getLatestDialog();
        FlutterHost.tapAndClose((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(List.of("InterstitialAd:onAdClick:4", "InterstitialAd:onAdClosed:3"), events());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialErrors() {
        // A missing id gives 1004. A long time (5000L) instead of an int gives 1005, so the time
        // must arrive as an Integer. A blank id passes these checks, but its load fails, giving
        // onAdFailed 999 and a 40001 reply.
        assertEquals("error 1004 加载失败", host.call("InterstitialIdAd", args("InterstitialTime", 5000)));
        assertEquals(List.of("InterstitialAd:init:1004"), events());
        assertEquals("error 1005 加载失败", host.call("InterstitialIdAd", interstitial("104835", 5000L)));
        assertEquals(List.of("InterstitialAd:init:1005"), events());
        assertEquals("error 40001 加载失败", host.call("InterstitialIdAd", interstitial(" ", 5000)));
        assertEquals(List.of("InterstitialAd:onAdFailed:999"), events());
    }

    @Test
    public void rewardedVideoRepliesOnLoadThenIsShownAndRewarded() {
        assertEquals("success 加载成功", host.call("RewardVideoAd", rewarded("104836", 5000)));
        // The rewarded video runs its whole sequence within one call, through the reward (code 5)
        // and the close, and every event carries the rewardType.
        assertEquals(List.of("RewardedVideoAd:onAdLoaded:1:coins", "RewardedVideoAd:onAdShown:2:coins",
                "RewardedVideoAd:onRewarded:5:coins", "RewardedVideoAd:onAdClosed:3:coins"), events());
    }

    @Test
    public void rewardedVideoErrors() {
        // Both an empty id and a missing id give 1004, and a null time gives 1005.
        assertEquals("error 1004 加载失败", host.call("RewardVideoAd", rewarded("", 5000)));
        assertEquals(List.of("RewardedVideoAd:init:1004"), events());
        assertEquals("error 1004 加载失败", host.call("RewardVideoAd", args("RewardVideoTime", 5000)));
        assertEquals(List.of("RewardedVideoAd:init:1004"), events());
        assertEquals("error 1005 加载失败", host.call("RewardVideoAd", rewarded("104836", null)));
        assertEquals(List.of("RewardedVideoAd:init:1005"), events());

        assertEquals("error 40001 加载失败", host.call("RewardVideoAd", rewarded(" ", 5000)));
        assertEquals(List.of("RewardedVideoAd:onAdFailed:999:coins"), events());
    }
}
