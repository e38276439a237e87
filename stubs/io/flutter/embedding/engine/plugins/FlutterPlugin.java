// Stand-in for Flutter's FlutterPlugin interface (the Flutter engine cannot be had here).
package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
}
