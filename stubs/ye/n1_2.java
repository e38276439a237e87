// Shim: Kotlin's kotlin.collections.MapsKt under its shrunk name.
package ye;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import we.y0_2;

public final class n1_2 {
    private n1_2() {
    }

    /** mapOf(pairs), which keeps the pairs' order. */
    @SafeVarargs
    public static <K, V> Map<K, V> W(y0_2<K, V>... pairs) {
        @SuppressWarnings("unchecked")
        Pair<K, V>[] kotlinPairs = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = pairs[i].pair;
        }
        return MapsKt.mapOf(kotlinPairs);
    }
}
