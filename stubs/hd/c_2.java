// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package hd;

public final class c_2 implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
