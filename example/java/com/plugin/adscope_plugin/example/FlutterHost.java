package com.plugin.adscope_plugin.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.plugin.adscope_plugin.AdscopePlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, as a Flutter app does it: the engine attaches AdscopePlugin to itself and to the
 * activity, and the Dart side then reaches the plugin only by its channel and view-type names.
 */
public class FlutterHost {
    public final Activity activity;
    public final AdscopePlugin plugin = new AdscopePlugin();
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final PlatformViewRegistry registry = new PlatformViewRegistry();
    public final FlutterPlugin.FlutterPluginBinding binding =
            new FlutterPlugin.FlutterPluginBinding(new FlutterEngine(), messenger, registry);
    /** Each map that arrives on "com.adscope.event". */
    public final List<Map<String, Object>> events = new ArrayList<>();
    /** Each call that the plugin invokes on "adscope_plugin", as "method arguments". */
    public final List<String> invoked = new ArrayList<>();
    private int nextViewId;

    /** Starts the app's activity and attaches a new plugin to the engine and to it. */
    public static FlutterHost start() {
        return new FlutterHost(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @SuppressWarnings("unchecked")
    private FlutterHost(Activity activity) {
        this.activity = activity;
        plugin.onAttachedToEngine(binding);
        plugin.onAttachedToActivity(() -> activity);
        messenger.setDartHandler("adscope_plugin", (call, result) -> invoked.add(call.method + " " + call.arguments));
        messenger.listen("com.adscope.event", new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add((Map<String, Object>) event);
            }

            @Override
            public void endOfStream() {
            }
        });
    }

    /** Calls a method of "adscope_plugin"; gives its reply once the main looper has run, or null if none came. */
    public String call(String method, Map<String, Object> arguments) {
        String[] reply = {null};
        messenger.invokeMethod("adscope_plugin", method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        shadowOf(getMainLooper()).idle();
        return reply[0];
    }

    /** Creates a view of the given type from its creation params, as the Dart side's platform view does. */
    public PlatformView createView(String viewType, Map<String, Object> params) {
        PlatformView view = registry.getFactory(viewType).create(activity, nextViewId++, params);
        shadowOf(getMainLooper()).idle();
        return view;
    }

    /** Taps the ad, then its close control, as the user does. */
    public static void tapAndClose(ViewGroup ad) {
        ad.performClick();
        ad.getChildAt(1).performClick();
    }

    /** Arguments as Dart sends them: a map of keys and values, given in pairs. */
    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
