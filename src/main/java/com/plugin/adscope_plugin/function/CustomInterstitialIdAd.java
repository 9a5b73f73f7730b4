/*
 * Holds the settings of one interstitial request until loadAd is called, which must come after
 * construction. Each loadAd call creates a fresh InterstitialAd and replaces the field. The
 * listener reaches back to the Dart caller only through the stored MainThreadResult, and to other
 * listeners through the plugin's shared event sink.
 */
package com.plugin.adscope_plugin.function;

import android.app.Activity;
import android.util.Log;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.plugin.adscope_plugin.AdscopePlugin;
import com.plugin.adscope_plugin.utils.MainThreadResult;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an interstitial, answers the pending method call on load or failure, and shows it as
 * soon as it loads. Events go to the plugin event sink with type "InterstitialAd".
 */
public class CustomInterstitialIdAd {
    /**
     * 描述: 先请求广告，触发 onAdLoaded 之后 展示广告
     * onAdLoaded, onAdShown, onAdFailed, onAdClosed, onAdClick
     */

    //声明插屏ad
    private InterstitialAd mInterstitialAd;
    /**
     * Used both as the event "type" and as the prefix of log messages.
     */
    private String TAG = "InterstitialAd";
    private String id;
    private Activity activity;
    private MethodChannel _channel;
    private int time;
    private int template;
    /**
     * Completed from the ad callbacks, not from loadAd itself, so the Dart call stays pending
     * until the ad loads or fails.
     */
    private MainThreadResult result;

    public CustomInterstitialIdAd(MainThreadResult _result, String _id, Activity _activity, MethodChannel channel, int _time, int _template) {
        id = _id;
        activity = _activity;
        _channel = channel;
        time = _time;
        template = _template;
        result = _result;
    }


    public void loadAd() {
        //声明插屏广告回调接口
        mInterstitialAd = new InterstitialAd(activity, id, new InterstitialAdListener() {

            @Override
            public void onAdFailed(int code) {
                //加载失败
                sendEvent("onAdFailed", "999", "加载失败-onAdFailed===>详情请根据code:("+code+") 在官方文档查询");
                // The SDK's numeric code is turned into the error code string; the event sent
                // above carries the same code inside its message.
                result.error(code + "","加载失败","");
                Log.i("BeiZisDemo", TAG + " onAdFailed " + code);
            }

            @Override
            public void onAdLoaded() {
                //加载成功
                sendEvent("onAdLoaded", "1",  "onAdLoaded");
                // The result is answered before showAd is called, so the caller learns of the load
                // before any display starts.
                result.success("加载成功");
                Log.i("BeiZisDemo", TAG + " onAdLoaded");

                // The field is read when the callback runs. The check skips showing if the field
                // is still unset or the SDK does not report a loaded ad.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.showAd(activity);
                }

            }

            @Override
            public void onAdShown() {
                //展示成功
                sendEvent("onAdShown", "2", "onAdShown");
                Log.i("BeiZisDemo", TAG + " onAdShown");
            }

            @Override
            public void onAdClosed() {
                //关闭
                sendEvent("onAdClosed", "3", "onAdClosed");
                Log.i("BeiZisDemo", TAG + " onAdClosed");
            }

            @Override
            public void onAdClick() {
                //点击
                sendEvent("onAdClick", "4", "onAdClick");
                Log.i("BeiZisDemo", TAG + " onAdClick");
            }
        }, time);
        //设置广告版本
        mInterstitialAd.setAdVersion(template);
        mInterstitialAd.loadAd();

    }

    /**
     * Builds the same map shape as the other ad wrappers, with type "InterstitialAd". Events are
     * dropped when no sink is registered.
     */
    private void sendEvent(String event, String code, String msg){
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", TAG);
        data.put("callType", event);
        data.put("code", code);
        data.put("msg", msg);
        if (AdscopePlugin.getEventSink() != null) AdscopePlugin.getEventSink().success(data);
    }

}
