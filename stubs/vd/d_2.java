// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package vd;

public final class d_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
