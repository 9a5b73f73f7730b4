/*
 * Hosts a banner ad inside a Flutter platform view. The constructor builds a FrameLayout
 * container, creates the BannerAd with the id and time taken from the creation params, and starts
 * loading into that container at once. Ad callbacks become maps sent through the plugin's shared
 * event sink. Dispose destroys the ad and empties the container. Instances come from
 * CustomBannerAdFactory.
 */
package com.plugin.adscope_plugin.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.BannerAd;
import com.beizi.fusion.BannerAdListener;
import com.plugin.adscope_plugin.AdscopePlugin;
import com.plugin.adscope_plugin.R;
import com.plugin.adscope_plugin.utils.Utils;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class CustomBannerAd implements PlatformView {
    //声明 banner ad
    BannerAd bannerAd;

    /**
     * Sent as the "type" of every event, so the receiver can tell banner events apart from other
     * ad kinds.
     */
    static private String TAG = "BannerAd";

    FrameLayout adContainer;
    AdscopePlugin plugin;


    CustomBannerAd(AdscopePlugin _plugin,  Map<String, Object> params){

        plugin = _plugin;

        //声明banner ad 的容器
        adContainer = new FrameLayout(plugin.getActivity());
        View layout = LayoutInflater.from(plugin.getActivity()).inflate(R.layout.activity_banner_ad, null);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.addView(layout, lp);

        // Both "bannerId" and "time" must be in params. A missing key throws NullPointerException
        // on toString, and a non-numeric time throws NumberFormatException from parseInt, so
        // creating the view fails.
        bannerAd = new BannerAd(plugin.getActivity(), params.get("bannerId").toString(), new BannerAdListener() {
            @Override
            public void onAdFailed(int code) {
                //加载失败
                sendEvent("onAdFailed","999", "加载失败-onAdFailed===>详情请根据code:("+code+") 在官方文档查询");
            }

            @Override
            public void onAdLoaded() {
                //加载成功
                sendEvent("onAdLoaded", "1",  "onAdLoaded");
            }

            @Override
            public void onAdShown() {
                //展示成功
                sendEvent("onAdShown", "2",  "onAdShown");
            }

            @Override
            public void onAdClosed() {
                //关闭
                sendEvent("onAdClosed", "3", "onAdClosed");

                // The listener reads the field only when the callback fires, so this check covers
                // a close that arrives before the constructor has assigned it.
                if(bannerAd != null){
                    bannerAd.destroy();
                }
            }

            @Override
            public void onAdClick() {
                //点击
                sendEvent("onAdClick","4", "onAdClick");
            }
        }, Integer.parseInt(params.get("time").toString()));

        float expressViewWidth = getScreenWidthDp(plugin.getActivity());
        // Height keeps a 6.4:1 ratio to width, rounded to whole dp; for example, a width of 360.5
        // gives 56.33, which is stored as 56.
        float expressViewHeight = Math.round(expressViewWidth/6.4f);
        bannerAd.loadAd(expressViewWidth, expressViewHeight, adContainer);

    }


    /**
     * Converts the screen width in pixels to dp and adds 0.5; for example, 1080 px at density 3.0
     * gives 360.5. A non-positive density is treated as 1 so the division stays finite.
     */
    private static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0.0F) {
            density = 1.0F;
        }
        return 0.5F + context.getResources().getDisplayMetrics().widthPixels / density;
    }

    @Override
    public View getView() {
        return adContainer;
    }

    @Override
    public void dispose() {
        if(bannerAd != null){
            bannerAd.destroy();
        }

        adContainer.removeAllViews();
    }

    /**
     * Packs one callback into a map with type, callType, code and msg. When no event sink is
     * registered, the event is dropped.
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
