// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package com.getui.getuiflut;

public final class GetuiflutPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
