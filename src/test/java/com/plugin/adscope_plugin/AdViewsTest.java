/*
 * Tests the banner and native platform views through FlutterHost. Each view is created by type
 * name with its creation params, and the looper is idled so the posted load runs. The container's
 * children and the events emitted are then checked. Events.take turns the drained events into
 * type:callType:code strings, adding nativeKey for native ads.
 */
package com.plugin.adscope_plugin;

import static com.plugin.adscope_plugin.example.FlutterHost.args;
import static com.plugin.adscope_plugin.example.FlutterHost.tapAndClose;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.plugin.adscope_plugin.example.FlutterHost;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The banner and native platform views. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private Activity activity;
    private FlutterHost host;

    @Before
    public void setUp() {
        host = FlutterHost.start();
        activity = host.activity;
    }

    @Test
    public void bannerHoldsAScreenWideAdUntilClosedOrDisposed() {
        PlatformView banner = host.createView("com.adscope.banner", args("bannerId", "104838", "time", 5000));
        ViewGroup container = (ViewGroup) banner.getView();
        assertEquals(2, container.getChildCount());
        ViewGroup ad = (ViewGroup) container.getChildAt(1);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The expected banner is the screen's dp width plus 0.5. For example, 1080 px at density
        // 2.75 gives 392.73 + 0.5 = 393.23 dp, so the width is round(393.23 × 2.75) = 1081 px. The
        // height is round(393.23 / 6.4) = 61 dp, and round(61 × 2.75) = 168 px.
        float widthDp = 0.5f + metrics.widthPixels / metrics.density;
        assertEquals(Math.round(widthDp * metrics.density), ad.getLayoutParams().width);
        assertEquals(Math.round(Math.round(widthDp / 6.4f) * metrics.density), ad.getLayoutParams().height);
        assertEquals(List.of("BannerAd:onAdLoaded:1", "BannerAd:onAdShown:2"), Events.take(host.events));

        tapAndClose(ad);
        // A click reports code 4 and a close reports code 3. Closing removes the ad, leaving one
        // child, and dispose then removes the remaining one.
        assertEquals(List.of("BannerAd:onAdClick:4", "BannerAd:onAdClosed:3"), Events.take(host.events));
        assertEquals(1, container.getChildCount());
        banner.dispose();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeViewHoldsTheAdViewUntilClosed() {
        PlatformView nativeAd = host.createView("com.adscope.native", args("nativeKey", "feed-1", "nativeId", "104839",
                "time", 5000, "template", 1, "width", 300.0, "height", 200.0));
        ViewGroup container = (ViewGroup) nativeAd.getView();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("NativeAd:onAdLoaded:1:feed-1", "NativeAd:onAdShown:2:feed-1"), Events.take(host.events));

        tapAndClose((ViewGroup) container.getChildAt(0));
        assertEquals(List.of("NativeAd:onAdClick:4:feed-1", "NativeAd:onAdClosed:3:feed-1"), Events.take(host.events));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedLoadsReport999() {
        // A blank id (a single space) makes the load fail with 999 instead of adding an ad. The
        // native view here gets integer width and height, which it also accepts.
        host.createView("com.adscope.banner", args("bannerId", " ", "time", 5000));
        host.createView("com.adscope.native", args("nativeKey", "feed-2", "nativeId", " ", "time", 5000,
                "template", 1, "width", 300, "height", 200));
        assertEquals(List.of("BannerAd:onAdFailed:999", "NativeAd:onAdFailed:999:feed-2"), Events.take(host.events));
    }
}
