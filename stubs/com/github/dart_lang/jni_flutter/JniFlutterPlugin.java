// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package com.github.dart_lang.jni_flutter;

public final class JniFlutterPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
