/*
 * Registers native ad creation with Flutter. Create gets args decoded by StandardMessageCodec,
 * casts them unchecked to a map and returns a new CustomNativeAd for the stored plugin. The
 * context and view id it is given are ignored.
 */
package com.plugin.adscope_plugin.function;

import android.content.Context;

import com.plugin.adscope_plugin.AdscopePlugin;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class CustomNativeAdFactory  extends PlatformViewFactory {
    private final AdscopePlugin plugin;

    public CustomNativeAdFactory(AdscopePlugin _plugin) {
        super(StandardMessageCodec.INSTANCE);
        plugin = _plugin;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        final Map<String, Object> params = (Map<String, Object>) args;
        return new CustomNativeAd(plugin, params);
    }
}
