/*
 * Tests the splash flow. launch asks for a splash ad on the channel, builds SplashActivity from
 * the intent the plugin started, and idles the looper so the ad loads into adsFl. The tests then
 * advance looper time through the 2000 ms countdown, pause and resume the activity, press back, or
 * pass bad ids, and check the events and whether the activity finishes.
 */
package com.plugin.adscope_plugin;

import static android.os.Looper.getMainLooper;
import static com.plugin.adscope_plugin.example.FlutterHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.plugin.adscope_plugin.activity.SplashActivity;
import com.plugin.adscope_plugin.example.FlutterHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity activity;
    private FlutterHost host;

    @Before
    public void setUp() {
        host = FlutterHost.start();
        activity = host.activity;
    }

    /** Asks for the splash ad and launches the activity that it starts, as Android would. */
    private ActivityController<SplashActivity> launch(String id) {
        // splashAd replies success null at once, so the reply carries no load result; the ad's
        // outcome shows up only as events from the started activity.
        assertEquals("success null", host.call("splashAd", args("SplashId", id, "splashFilePath", "assets/splash_logo.png", "time", 2000)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    @Test
    public void splashShowsTheAdAndTheAppImageThenFinishesAfterItsCountdown() {
        SplashActivity splash = launch("104837").get();
        // The id travels to the activity as the splashId extra.
        assertEquals("104837", splash.getIntent().getStringExtra("splashId"));
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.adsFl)).getChildCount());
        assertNotNull(((ImageView) splash.findViewById(R.id.bottomIcon)).getDrawable());
        // A tick event (code 5) arrives with the first show, and another comes before the close
        // once two seconds have passed.
        assertEquals(List.of("SplashAd:onAdLoaded:1", "SplashAd:onAdShown:2", "SplashAd:onAdTick:5"), Events.take(host.events));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("SplashAd:onAdTick:5", "SplashAd:onAdClosed:3"), Events.take(host.events));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCloseWhilePausedFinishesOnTheNextResume() {
        // When the activity is paused before the countdown ends, it does not finish when the ad
        // closes; it finishes on the next resume instead.
        ActivityController<SplashActivity> splash = launch("104837").pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.get().isFinishing());
        splash.resume();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void backKeyIsSwallowed() {
        SplashActivity splash = launch("104837").get();
        // onKeyDown returns true for back, consuming it, so the splash cannot be left early.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aFailedLoadReports999AndFinishes() {
        // A blank id fails the load with 999, and the activity finishes instead of waiting.
        SplashActivity splash = launch(" ").get();
        assertEquals(List.of("SplashAd:onAdFailed:999"), Events.take(host.events));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashErrorsStartNothing() {
        // An empty or missing SplashId gives 1004, and with no activity attached the call gives
        // 1005. None of these starts an activity.
        assertEquals("error 1004 加载失败", host.call("splashAd", args("SplashId", "", "time", 2000)));
        assertEquals("error 1004 加载失败", host.call("splashAd", args("time", 2000)));
        host.plugin.onDetachedFromActivity();
        assertEquals("error 1005 加载失败", host.call("splashAd", args("SplashId", "104837", "time", 2000)));
        assertEquals(List.of("splash:init:1004", "splash:init:1004", "splash:init:1005"), Events.take(host.events));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
