// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package jd;

public final class f_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
