/* Stand-in for the Flutter embedding, which no reachable registry serves: only what this plugin and its host use. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
