// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package id;

public final class b_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
