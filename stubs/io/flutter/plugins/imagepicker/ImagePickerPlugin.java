// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package io.flutter.plugins.imagepicker;

public final class ImagePickerPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
