// Stand-in for a Flutter plugin that MainActivity registers (plugins cannot be had here).
package io.flutter.plugins.inapppurchase;

public final class InAppPurchasePlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin {
}
