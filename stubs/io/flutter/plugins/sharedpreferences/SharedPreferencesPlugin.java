// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package io.flutter.plugins.sharedpreferences;

public final class SharedPreferencesPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
