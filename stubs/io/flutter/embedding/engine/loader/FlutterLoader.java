/* Stand-in for the Flutter embedding, which no reachable registry serves: only what this plugin and its host use. */
package io.flutter.embedding.engine.loader;

/** Finds the app's Flutter assets, which lie under "flutter_assets/" in the app's assets. */
public class FlutterLoader {
    private static final FlutterLoader instance = new FlutterLoader();

    public static FlutterLoader getInstance() {
        return instance;
    }

    public String getLookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }
}
