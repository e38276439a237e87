// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package i9;

public final class n_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
