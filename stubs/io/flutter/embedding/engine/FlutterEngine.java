// Stand-in for Flutter's FlutterEngine (the engine cannot be had here): it holds the registered
// plugins and the Dart executor whose messenger plays the Dart side of the method channels.
package io.flutter.embedding.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final Plugins plugins = new Plugins();
    private final DartExecutor dartExecutor = new DartExecutor();

    public Plugins getPlugins() {
        return plugins;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** The engine's plugin registry: one plugin per class. */
    public static final class Plugins {
        public final Map<Class<? extends FlutterPlugin>, FlutterPlugin> registered = new LinkedHashMap<>();

        public void add(FlutterPlugin plugin) {
            registered.putIfAbsent(plugin.getClass(), plugin);
        }

        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return registered.containsKey(pluginClass);
        }
    }

    public static final class DartExecutor {
        private final BinaryMessenger binaryMessenger = new BinaryMessenger();

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
