// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package com.aboutyou.dart_packages.sign_in_with_apple;

public final class a_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
