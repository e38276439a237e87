// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package sd;

public final class e0_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
