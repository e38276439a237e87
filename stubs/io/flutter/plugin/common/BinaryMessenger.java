// Stand-in for Flutter's BinaryMessenger (the engine and the Dart side cannot be had here). It
// plays the Dart side: invokeNative delivers a Dart call to the native handler of a channel, and a
// native invokeMethod is answered by the Dart-side handler set for that channel, else with
// notImplemented, as Flutter answers a channel that Dart does not listen on.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    void setNativeHandler(String channel, MethodChannel.MethodCallHandler handler) {
        listen(nativeHandlers, channel, handler);
    }

    /** The Dart side calls a method on a channel. */
    public void invokeNative(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(nativeHandlers, channel, call, result);
    }

    /** The Dart side listens on a channel; null stops listening. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        listen(dartHandlers, channel, handler);
    }

    void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(dartHandlers, channel, call, result);
    }

    private static void listen(Map<String, MethodChannel.MethodCallHandler> handlers, String channel,
            MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(Map<String, MethodChannel.MethodCallHandler> handlers, String channel,
            MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
