// Shim: Kotlin's kotlin.text.StringsKt (contains) under its shrunk name.
package lg;

import kotlin.text.StringsKt;

public final class p0_2 {
    private p0_2() {
    }

    /** contains(other, ignoreCase); bit 2 of mask leaves ignoreCase out (false). */
    public static boolean n3(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
