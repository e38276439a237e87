// Shim: Kotlin's kotlin.collections.CollectionsKt (collection operations) under its shrunk name.
package ye;

import java.util.List;

import kotlin.collections.CollectionsKt;

import wf.l_2;

public final class r0_2 {
    private r0_2() {
    }

    /** indexOf(element) */
    public static <T> int i3(Iterable<? extends T> items, T element) {
        return CollectionsKt.indexOf(items, element);
    }

    /** contains(element) */
    public static <T> boolean a2(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** first() */
    public static <T> T G2(List<? extends T> items) {
        return CollectionsKt.first(items);
    }

    /** last() */
    public static <T> T u3(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    /** toMutableList() */
    public static <T> List<T> a6(Iterable<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    /**
     * joinToString with Kotlin's default-argument mask: bits 1, 2, 4, 8, 16 and 32 leave out the
     * separator, prefix, postfix, limit, truncated text and transform.
     */
    public static <T> String r3(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l_2<? super T, ? extends CharSequence> transform, int mask, Object marker) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 || transform == null ? null : transform::z);
    }
}
