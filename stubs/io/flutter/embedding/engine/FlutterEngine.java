/* Stand-in for the Flutter embedding, which no reachable registry serves: only what this plugin and its host use. */
package io.flutter.embedding.engine;

/** The engine that hosts the plugin; the stand-in host has no Dart VM to run. */
public class FlutterEngine {
}
