// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package io.flutter.plugins.urllauncher;

public final class UrlLauncherPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
