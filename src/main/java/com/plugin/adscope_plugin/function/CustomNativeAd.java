/*
 * Shows a native ad inside a Flutter platform view. The constructor reads ids, sizes and a caller
 * key from the creation params, creates the NativeAd and starts loading at once. When the SDK
 * hands back its ad view, that view replaces whatever the container holds; a close empties the
 * container, and dispose destroys the ad. Every callback goes to the plugin's shared event sink,
 * tagged with the caller's nativeKey.
 */
package com.plugin.adscope_plugin.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.plugin.adscope_plugin.AdscopePlugin;
import com.plugin.adscope_plugin.R;
import com.plugin.adscope_plugin.utils.Utils;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class CustomNativeAd implements PlatformView {

    private static String TAG = "NativeAd";

    private NativeAd mNativeAd;

    private FrameLayout mAdContainer;

    private AdscopePlugin plugin;


    /**
     * Copied unchanged into every event, so the receiver can tell which native view an event
     * belongs to.
     */
    private String nativeKey = "";

    CustomNativeAd(AdscopePlugin _plugin, Map<String, Object> params){
        plugin = _plugin;

        mAdContainer = new FrameLayout(plugin.getActivity());
        View layout = LayoutInflater.from(plugin.getActivity()).inflate(R.layout.activity_native_ad, null);

        FrameLayout.LayoutParams viewParam = new FrameLayout.LayoutParams(Utils.getScreenWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // All of nativeKey, nativeId, time, template, width and height must be in params. A
        // missing key throws NullPointerException, and non-numeric values throw
        // NumberFormatException, so the view is never created.
        nativeKey = params.get("nativeKey").toString();

        mNativeAd = new NativeAd(plugin.getActivity(), params.get("nativeId").toString(), new NativeAdListener() {
            @Override
            public void onAdFailed(int code) {
                sendEvent("onAdFailed","999", "加载失败-onAdFailed===>详情请根据code:("+code+") 在官方文档查询");
            }

            @Override
            public void onAdLoaded(View view) {
                // Clearing old children first keeps a single ad view in the container when the SDK
                // delivers a new one.
                if (mAdContainer.getChildCount() > 0) {
                    mAdContainer.removeAllViews();
                }
                mAdContainer.addView(view, viewParam);

                sendEvent("onAdLoaded", "1", "onAdLoaded");

            }

            @Override
            public void onAdShown() {

                sendEvent("onAdShown", "2", "onAdShown");

            }

            @Override
            public void onAdClosed() {
                sendEvent("onAdClosed", "3", "onAdClosed");

                // Only the view is removed here; the NativeAd itself is not destroyed until
                // dispose.
                if (mAdContainer != null && mAdContainer.getChildCount() > 0) {
                    mAdContainer.removeAllViews();
                }
            }

            @Override
            public void onAdClick() {
                //广告点击
                sendEvent("onAdClick", "4", "onAdClick");
            }

        }, Integer.parseInt(params.get("time").toString()), Integer.parseInt(params.get("template").toString()));

        Utils.getScreenWidthDp(plugin.getActivity());
        // Width and height are parsed from params as floats and passed as given, with no unit
        // conversion; for example, "320" and "50" become 320.0 and 50.0.
        mNativeAd.loadAd(Float.parseFloat(params.get("width").toString()), Float.parseFloat(params.get("height").toString()));
    }

    @Override
    public View getView() {
        return mAdContainer;
    }

    @Override
    public void dispose() {
        if(mNativeAd != null){
            mNativeAd.destroy();
        }

        mAdContainer.removeAllViews();
    }

    /**
     * Builds the same map as the other wrappers plus nativeKey. The event is dropped if no sink is
     * registered.
     */
    private void sendEvent(String event, String code, String msg){
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", TAG);
        data.put("callType", event);
        data.put("code", code);
        data.put("msg", msg);
        data.put("nativeKey", nativeKey);
        if (AdscopePlugin.getEventSink() != null) AdscopePlugin.getEventSink().success(data);
    }
 }
