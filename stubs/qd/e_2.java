// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package qd;

public final class e_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
