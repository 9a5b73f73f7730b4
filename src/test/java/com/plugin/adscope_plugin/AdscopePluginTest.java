/*
 * Tests the plugin's channel methods and lifecycle through FlutterHost: registration by name,
 * detaching from the engine, re-attaching to a new activity after a config change, replies when no
 * event listener exists, init's flags and failures, and the oaid reply. Each test starts a fresh
 * host, so each one gets its own activity and a plugin attached to both the engine and that
 * activity.
 */
package com.plugin.adscope_plugin;

import static android.os.Looper.getMainLooper;
import static com.plugin.adscope_plugin.example.FlutterHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.plugin.adscope_plugin.activity.SplashActivity;
import com.plugin.adscope_plugin.example.FlutterHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdscopePluginTest {
    private Activity activity;
    private FlutterHost host;

    @Before
    public void setUp() {
        host = FlutterHost.start();
        activity = host.activity;
    }

    /**
     * Fixed permission flags, with the given pairs added or overriding them; init() alone gives
     * the flags but no appId.
     */
    private static Map<String, Object> init(Object... more) {
        Map<String, Object> args = args("isCanUseLocation", true, "isCanUseWifiState", false,
                "isCanUsePhoneState", true, "isCanUseOaid", false, "isCanUseGaid", true);
        args.putAll(args(more));
        return args;
    }

    @Test
    public void callsAndViewsReachThePluginByName_untilDetachedFromTheEngine() {
        assertEquals("success 初始化成功", host.call("init", init("appId", "20159")));
        assertTrue(host.createView("com.adscope.banner", args("bannerId", "1", "time", 5000)).getView() instanceof FrameLayout);
        assertTrue(host.createView("com.adscope.native", args("nativeKey", "k", "nativeId", "2", "time", 5000,
                "template", 1, "width", 300, "height", 200)).getView() instanceof FrameLayout);

        // After detaching, the channel has no handler, so the same call gets notImplemented, and
        // invoked keeps only the first success callback.
        host.plugin.onDetachedFromEngine(host.binding);
        assertEquals("notImplemented", host.call("init", init("appId", "20159")));
        assertEquals(1, host.invoked.size());
    }

    @Test
    public void jobsUseTheActivityAttachedAfterAConfigChange() {
        // After the config change, the recreated activity replaces the first one, so the splash
        // intent is started from it and the first activity records nothing.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        host.plugin.onDetachedFromActivityForConfigChanges();
        host.plugin.onReattachedToActivityForConfigChanges(() -> recreated);

        host.call("splashAd", args("SplashId", "3", "splashFilePath", "assets/splash_logo.png", "time", 3000));
        assertNotNull(shadowOf(recreated).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void jobsReplyAndRunBeforeDartListensToEvents() throws Exception {
        // Clears the static event sink by reflection so that calls run as they do before Dart
        // listens. Every job must still reply and run to completion, and no event reaches
        // host.events.
        Events.beforeDartListens();
        assertEquals("error 1004 初始化失败", host.call("init", init("appId", "")));
        assertEquals("success 加载成功", host.call("InterstitialIdAd", args("InterstitialId", "104835",
                "InterstitialTime", 5000, "InterstitialTemplate", 1)));
        assertEquals("success 加载成功", host.call("RewardVideoAd", args("RewardVideoId", "104836",
                "RewardVideoTime", 5000, "RewardVideoTemplate", 1)));
        host.createView("com.adscope.banner", args("bannerId", "104838", "time", 5000));
        host.createView("com.adscope.native", args("nativeKey", "k", "nativeId", "104839", "time", 5000,
                "template", 1, "width", 300, "height", 200));
        host.call("splashAd", args("SplashId", "104837", "splashFilePath", "assets/splash_logo.png", "time", 1000));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // With time 1000, one second of looper time runs the countdown out, so the splash finishes
        // even with no sink.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertTrue(host.events.isEmpty());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", host.call("loadAll", args()));
    }

    @Test
    public void initGivesTheSdkTheFlagsAndReportsSuccessOnTheChannel() {
        assertEquals("success 初始化成功", host.call("init", init("appId", "20159")));
        assertEquals(List.of("init {msg=初始化成功, code=0, callType=init}"), host.invoked);
        // BeiZis.init logs each flag under the tag BeiZis, and the last entry shows the values
        // that init passed through, matching the helper's flags.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BeiZis");
        assertEquals("init appId=20159 location=true wifiState=false phoneState=true oaid=false gaid=true",
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void initWithoutAUsableAppIdOrFlagsFails() {
        // An empty or missing appId gives 1004, and an appId without any flags gives 1005. None of
        // these failures calls back on the channel.
        assertEquals("error 1004 初始化失败", host.call("init", init("appId", "")));
        assertEquals("error 1004 初始化失败", host.call("init", init()));
        assertEquals("error 1005 初始化失败", host.call("init", args("appId", "20159")));
        assertEquals(List.of("init:init:1004", "init:init:1004", "init:init:1005"), Events.take(host.events));
        assertTrue(host.invoked.isEmpty());
    }

    @Test
    public void oaidRepliesWithTheDeviceIdentifierOrNullWhenItHasNone() {
        // With no ANDROID_ID set, the reply is success null; once it is set, oaid replies with
        // that same value.
        assertEquals("success null", host.call("oaid", null));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("success 9774d56d682e549c", host.call("oaid", null));
    }
}
