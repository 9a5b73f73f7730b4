/* Stand-in for the Flutter embedding, which no reachable registry serves: only what this plugin and its host use. */
package io.flutter.embedding.engine.plugins.util;

import io.flutter.embedding.engine.FlutterEngine;

public class GeneratedPluginRegister {
    /** The stand-in host builds no app with generated registrants, so there is nothing more to register. */
    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
    }
}
