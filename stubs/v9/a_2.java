// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package v9;

public final class a_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
