/*
 * Bridges Flutter's Dart code to the BeiZis ad SDK on Android. Calls arrive on the
 * "adscope_plugin" method channel, and onMethodCall dispatches them by name to handlers that check
 * their arguments, start the SDK, an ad object or the splash screen, and reply through a
 * MainThreadResult wrapper. Failures are reported two ways: as a method error and as a map pushed
 * through the static event sink, which SplashActivity also uses. The activity field is set and
 * cleared by the ActivityAware callbacks, and the init, ad, splash and oaid paths pass it on as it
 * stands. Factories registered at engine attach serve the banner and native views.
 */
package com.plugin.adscope_plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.plugin.adscope_plugin.activity.SplashActivity;
import com.plugin.adscope_plugin.function.CustomBannerAdFactory;
import com.plugin.adscope_plugin.function.CustomInterstitialIdAd;
import com.plugin.adscope_plugin.function.CustomNativeAdFactory;
import com.plugin.adscope_plugin.function.CustomRewardedVideo;
import com.plugin.adscope_plugin.utils.MainThreadResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** AdscopePlugin */
public class AdscopePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private String TAG = "ADScopePlugin";
    /**
     * Holds the host activity between onAttachedToActivity and onDetachedFromActivity, and is null
     * outside that span, including during a configuration change.
     */
    private Activity activity;

    public MethodChannel getChannel() {
        return channel;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Static so SplashActivity, which holds no plugin reference, can push events. It is null until
     * Dart listens on "com.adscope.event", and events sent before then are dropped.
     */
    public static EventChannel.EventSink getEventSink() {
        return eventSink;
    }

    /**
     * Static, so it is shared by every plugin instance and by SplashActivity, and each new
     * onListen replaces the sink held before.
     */
    private static EventChannel.EventSink eventSink;
    /**
     * Handed to the interstitial and rewarded-video objects, and used by initAdscope to call
     * "init" back on the Dart side.
     */
    MethodChannel channel;
    private String oaid;


    public BinaryMessenger binaryMessenger;

    /**
     * 引擎插入
     *
     * @param flutterPluginBinding
     */
    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel name and the event channel name below must match the names the Dart side
        // opens.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "adscope_plugin");
        channel.setMethodCallHandler(this);
        EventChannel event = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.adscope.event");
        // The stream handler only records or ends the sink; events themselves are pushed from
        // sendEvent and from SplashActivity.
        event.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink.endOfStream();
            }
        });
        // Registers the engine's generated plugins from inside this plugin's attach.
        GeneratedPluginRegister.registerGeneratedPlugins(flutterPluginBinding.getFlutterEngine());
        // Each factory gets this plugin, so the views it builds can reach the channel and activity
        // through the getters above.
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("com.adscope.banner", new CustomBannerAdFactory(this));
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("com.adscope.native", new CustomNativeAdFactory(this));
        binaryMessenger = flutterPluginBinding.getBinaryMessenger();
    }

    /**
     * 接受Flutter消息
     *
     * @param call
     * @param mainResult
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result mainResult) {
        // Every handler below replies through this wrapper and never uses mainResult directly.
        MainThreadResult result = new MainThreadResult(mainResult);
        //倍孜初始化
        if (call.method.equals("init")) {
            initAdscope(call, result);
        }
        //插屏
        else if (call.method.equals("InterstitialIdAd")) {
            InterstitialAd(call, result);
        }
        //激励视频
        else if (call.method.equals("RewardVideoAd")) {
            rewardVideoAd(call, result);
        }
        //闪屏
        else if (call.method.equals("splashAd")) {
            SplashAd(call, result);
        }
        //oaid
        else if (call.method.equals("oaid")) {
            // Needs an attached activity. The reply is sent from the listener callback: the OAID
            // when the supplier reports isSupported, else null.
            MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean IsSupport, IdSupplier _supplier) {
                    // A null supplier and an unsupported device both yield a null reply instead of
                    // an error.
                    result.success(_supplier != null && _supplier.isSupported() ? _supplier.getOAID() : null);
                }
            });
        }

        else {
            // Any method name not matched above, compared case-sensitively, gets notImplemented.
            result.notImplemented();
        }
    }

    /**
     * 倍孜初始化
     *
     * @param call
     * @param result
     */
    private void initAdscope(MethodCall call, MainThreadResult result) {
        // One map serves both outcomes. It is sent with invokeMethod on success and through
        // sendEvent on failure, with callType always "init".
        Map<String, Object> statusMap = new HashMap<>();
        statusMap.put("callType", "init");
        if (call.hasArgument("appId")) {
            try {
                String id = call.argument("appId");
                // The key may be present with a null or empty value, which hasArgument alone does
                // not catch, so both are reported as 1004 like a missing key.
                if (id == null || id.isEmpty()) {
                    sendEvent(statusMap, "请检查appId是否正确传入", "1004", "init");
                    result.error("1004", "初始化失败", "请检查appId是否正确传入");
                    return;
                }
                Log.i(TAG, id);
                // Each flag is read once here, and the controller hands the same value back every
                // time the SDK asks.
                Boolean useLocation = call.argument("isCanUseLocation");
                Boolean useWifiState = call.argument("isCanUseWifiState");
                Boolean usePhoneState = call.argument("isCanUsePhoneState");
                Boolean useOaid = call.argument("isCanUseOaid");
                Boolean useGaid = call.argument("isCanUseGaid");

                BeiZis.init(activity, id, new BeiZiCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return useLocation;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return useWifiState;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return usePhoneState;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return useOaid;
                    }

                    @Override
                    public boolean isCanUseGaid() {
                        return useGaid;
                    }
                });
                // On success the map carries callType, code "0" and msg but no "type" key, because
                // only sendEvent adds that key.
                statusMap.put("code", "0");
                statusMap.put("msg", "初始化成功");
                // Dart learns of success both from this "init" callback and from the method reply
                // that follows.
                channel.invokeMethod("init", statusMap);
                result.success("初始化成功");
                return;
            } catch (Exception e) {
                Log.i(TAG, String.valueOf(e.getMessage()));
                // An exception thrown by init or by the controller's calls during init lands here
                // as code 1005 with the exception message.
                sendEvent(statusMap, e.getMessage(), "1005", "init");
                result.error("1005", "初始化失败", e.getMessage());
                return;
            }
        }
        // Reached only when the appId key is absent; a present key always returns inside the block
        // above.
        sendEvent(statusMap, "请检查appId是否正确传入", "1004", "init");
        result.error("1004", "初始化失败", "请检查appId是否正确传入");
    }

    /**
     * 插屏
     *
     * @param call
     * @param result
     */
    private void InterstitialAd(MethodCall call, MainThreadResult result) {
        Map<String, Object> statusMap = new HashMap<>();
        // callType is "init" here and in the other ad handlers; the event's "type" field, set by
        // sendEvent, names the real source.
        statusMap.put("callType", "init");
        if (call.hasArgument("InterstitialId")) {
            try {
                String id = call.argument("InterstitialId");
                // Unboxing a missing or null int throws, so a call without InterstitialTime or
                // InterstitialTemplate is reported through the catch as 1005.
                int time = call.argument("InterstitialTime");
                int type = call.argument("InterstitialTemplate");
                CustomInterstitialIdAd ia = new CustomInterstitialIdAd(result, id, activity, channel, time, type);
                // No reply is sent on this path; result has been passed to the ad object.
                ia.loadAd();
                return;
            } catch (Exception e) {
                // The event message is fixed text, while the method error carries the exception's
                // own message.
                sendEvent(statusMap, "请检查InterstitialId是否正确传入", "1005", "InterstitialAd");
                result.error("1005", "加载失败", e.getMessage());
                return;
            }
        }
        sendEvent(statusMap, "请检查InterstitialId是否正确传入", "1004", "InterstitialAd");
        result.error("1004", "加载失败", "请检查InterstitialId是否正确传入");
    }

    /**
     * 激励视频
     *
     * @param call
     * @param result
     */
    private void rewardVideoAd(MethodCall call, MainThreadResult result) {
        Map<String, Object> statusMap = new HashMap<>();
        statusMap.put("callType", "init");
        if (call.hasArgument("RewardVideoId")) {
            // The id is read outside the try, but it is checked only after the other arguments;
            // with RewardVideoTime missing, the call fails as 1005 even when the id is empty.
            String id = call.argument("RewardVideoId");
            try {
                int time = call.argument("RewardVideoTime");
                int type = call.argument("RewardVideoTemplate");
                String extra = call.argument("RewardVideoExtra");
                String rewardType = call.argument("RewardVideoRewardType");
                if (id == null || id.isEmpty()) {
                    sendEvent(statusMap, "请检查RewardVideoId是否正确传入", "1004", "RewardedVideoAd");
                    result.error("1004", "加载失败", "请检查RewardVideoId是否正确传入");
                    return;
                }
                CustomRewardedVideo rv = new CustomRewardedVideo(result, id, activity, channel, time, type, extra, rewardType);
                rv.loadAd();
                return;
            } catch (Exception e) {
                sendEvent(statusMap, e.getMessage(), "1005", "RewardedVideoAd");
                result.error("1005", "加载失败", e.getMessage());
                return;
            }
        }
        sendEvent(statusMap, "请检查RewardVideoId是否正确传入", "1004", "RewardedVideoAd");
        result.error("1004", "加载失败", "请检查RewardVideoId是否正确传入");
    }

    private void SplashAd(MethodCall call, MainThreadResult result) {
        Map<String, Object> statusMap = new HashMap<>();
        statusMap.put("callType", "init");
        if (call.hasArgument("SplashId")) {
            String id = call.argument("SplashId");
            String image = call.argument("splashFilePath");
            // This unboxing sits outside any try, unlike the interstitial and rewarded handlers.
            int time= call.argument("time");
            if (id == null || id.isEmpty()) {
                sendEvent(statusMap, "请检查SplashId是否正确传入", "1004", "splash");
                result.error("1004", "加载失败", "请检查SplashId是否正确传入");
                return;
            }
            //原生闪屏
            try {
                Log.i("activity", "启动activity");
                Intent splashIntent = new Intent();
                // The extra keys "splashId", "time" and "splashFilePath" must match the ones
                // SplashActivity reads from its intent.
                splashIntent.setClass(activity, SplashActivity.class);
                splashIntent.putExtra("splashId", id);
                splashIntent.putExtra("time",time);
                splashIntent.putExtra("splashFilePath",image);
                activity.startActivity(splashIntent);
                // The reply is sent as soon as startActivity returns, before the splash ad has
                // loaded.
                result.success(null);
            } catch (Exception e) {
                sendEvent(statusMap, e.toString(), "1005", "splash");
                result.error("1005", "加载失败", e.toString());
            }
            // The method reply tells only whether the launch succeeded; the ad's outcome reaches
            // Dart through event-sink maps.
            return;
        }
        sendEvent(statusMap, "请检查SplashId是否正确传入", "1004", "splash");
        result.error("1004", "加载失败", "请检查SplashId是否正确传入");

    }

    /**
     * Writes type, code and msg into the caller's map, overwriting any earlier values, then pushes
     * it through the static sink, if Dart is listening.
     */
    private void sendEvent(Map<String, Object> map, String msg, String code,String type) {

        // The caller's map is changed in place, so its earlier "code" and "msg" are overwritten.
        map.put("type",type);
        map.put("code", code);
        map.put("msg", msg);
        if (eventSink != null) eventSink.success(map);
    }

    /**
     * 引擎销毁
     *
     * @param binding
     */
    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the method handler is cleared; the event stream handler, the static sink and the
        // view factories are left as they are.
        channel.setMethodCallHandler(null);

    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change clears the activity, and onReattachedToActivityForConfigChanges
        // then stores the new one.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

}
