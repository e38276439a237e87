// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package com.github.dart_lang.jni;

public final class JniPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
