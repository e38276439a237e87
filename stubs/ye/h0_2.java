// Shim: Kotlin's kotlin.collections.CollectionsKt (list builders) under its shrunk name.
package ye;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h0_2 {
    private h0_2() {
    }

    /** listOf(items) */
    @SafeVarargs
    public static <T> List<T> Q(T... items) {
        return CollectionsKt.listOf(items);
    }

    /** throwIndexOverflow() */
    public static void b0() {
        CollectionsKt.throwIndexOverflow();
    }
}
