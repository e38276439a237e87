// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package io.flutter.plugins.webviewflutter;

public final class WebViewFlutterPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
