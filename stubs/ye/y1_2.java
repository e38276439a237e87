// Shim: Kotlin's kotlin.collections.SetsKt under its shrunk name.
package ye;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class y1_2 {
    private y1_2() {
    }

    /** setOf(items) */
    public static <T> Set<T> u(T[] items) {
        return SetsKt.setOf(items);
    }
}
