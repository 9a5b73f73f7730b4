/*
 * Registers banner creation with Flutter. Each create call gets the arguments decoded by
 * StandardMessageCodec, casts them unchecked to a map and builds a new CustomBannerAd bound to the
 * stored plugin. The context and view id passed in are not used.
 */
package com.plugin.adscope_plugin.function;

import android.content.Context;

import com.plugin.adscope_plugin.AdscopePlugin;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class CustomBannerAdFactory extends PlatformViewFactory {
        private final AdscopePlugin plugin;

        public CustomBannerAdFactory(AdscopePlugin _plugin) {
            super(StandardMessageCodec.INSTANCE);
            plugin = _plugin;
        }

        @Override
        public PlatformView create(Context context, int id, Object args) {
            final Map<String, Object> params = (Map<String, Object>) args;
            return new CustomBannerAd(plugin, params);
        }
    }
