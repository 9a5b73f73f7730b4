/*
 * Runs one rewarded video request for a method call. The constructor stores the pending result and
 * settings, and loadAd builds the RewardedVideoAd, hands it the extra string and starts loading.
 * On load, the stored result is completed and the video is shown right away; on failure, the
 * result gets an error instead. Every callback, including the reward, goes to the plugin's shared
 * event sink with the caller's rewardType attached.
 */
package com.plugin.adscope_plugin.function;

import android.app.Activity;
import android.util.Log;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.plugin.adscope_plugin.AdscopePlugin;
import com.plugin.adscope_plugin.utils.MainThreadResult;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class CustomRewardedVideo {

    /**
     * 描述: 先请求广告，触发 onRewardedVideoAdLoaded 之后展示广告
     * onRewarded, onRewardedVideoAdFailedToLoad, onRewardedVideoAdLoaded, onRewardedVideoAdShown,
     * onRewardedVideoAdClosed, onRewardedVideoClick
     */

    //声明 RewardedVideo ad
    private RewardedVideoAd mRewardedVideoAd;

    private String TAG = "RewardedVideoAd";

    /**
     * Handed to the SDK through setExtra before loading; its content is never read in this class.
     */
    private String extra;

    /**
     * Echoed unchanged in every event, not only in onRewarded.
     */
    private String rewardType;
    private String id;

    private Activity activity;
    private MethodChannel _channel;
    private int time;
    private int template;
    private MainThreadResult result;

    public CustomRewardedVideo(MainThreadResult _result, String _id,
                               Activity _activity, MethodChannel channel, int _time, int _template, String _extra, String _rewardType) {
        id = _id;
        activity = _activity;
        _channel = channel;
        time = _time;
        template = _template;
        result = _result;
        extra = _extra;
        rewardType = _rewardType;
    }
    public void loadAd() {
        //声明 Rewarded ad 的回调函数
        mRewardedVideoAd = new RewardedVideoAd(activity, id, new RewardedVideoAdListener(){

            /**
             *   激励视频达到激励条件时回调
             */
            @Override
            public void onRewarded() {
                // Code "5" appears only in this wrapper. The other callbacks reuse the "999" and
                // "1" to "4" codes shared with the banner, native and interstitial wrappers.
                sendEvent("onRewarded", "5", "得到奖励");
                Log.i("BeiZisDemo", TAG+" enter onRewarded");
            }
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // The callType is the generic "onAdFailed" rather than the SDK callback name,
                // matching the name the other wrappers use for failures.
                sendEvent("onAdFailed", "999", "加载失败-onAdFailed===>详情请根据code:("+errorCode+") 在官方文档查询");
                // Completes the pending call with the SDK code as the error code; no show is
                // attempted on this path.
                result.error(errorCode + "","加载失败","");
                Log.i("BeiZisDemo", TAG+" enter onRewardedVideoAdFailedToLoad" + " errorCode = " + errorCode);
            }
            @Override
            public void onRewardedVideoAdLoaded() {
                sendEvent("onAdLoaded", "1", "onAdLoaded");
                // The result is answered before showAd is called, so the caller hears of the load
                // before display starts.
                result.success("加载成功");
                Log.i("BeiZisDemo", TAG+" enter onRewardedVideoAdLoaded");
                // The field is read at callback time. The check skips showing if it is still unset
                // or the SDK does not report the ad as loaded.
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.showAd(activity);
                }
            }
            @Override
            public void onRewardedVideoAdShown() {
                sendEvent("onAdShown", "2", "onAdShown");
                Log.i("BeiZisDemo", TAG+" enter onRewardedVideoAdShown");
            }
            @Override
            public void onRewardedVideoAdClosed() {
                sendEvent("onAdClosed", "3", "onAdClosed");
                Log.i("BeiZisDemo", TAG+" enter onRewardedVideoAdClosed");
            }
            @Override
            public void onRewardedVideoClick() {
                sendEvent("onAdClick", "4","onAdClick");
                Log.i("BeiZisDemo", TAG+" enter onRewardedVideoClick");
            }
        },time,template);
        // Applied after the ad object exists and before loadAd, so the extra is in place for this
        // request.
        mRewardedVideoAd.setExtra(extra);

        //加载广告
        mRewardedVideoAd.loadAd();
    }

    /**
     * Builds the same map shape as the other wrappers plus rewardType. The event is dropped when
     * no sink is registered.
     */
    private void sendEvent(String event, String code, String msg){
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", TAG);
        data.put("callType", event);
        data.put("code", code);
        data.put("msg", msg);
        data.put("rewardType", rewardType);
        if (AdscopePlugin.getEventSink() != null) AdscopePlugin.getEventSink().success(data);
    }

}
