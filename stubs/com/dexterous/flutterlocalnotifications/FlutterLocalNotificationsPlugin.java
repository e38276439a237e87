// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package com.dexterous.flutterlocalnotifications;

public final class FlutterLocalNotificationsPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
