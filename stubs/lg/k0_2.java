// Shim: Kotlin's kotlin.text.StringsKt (replace) under its shrunk name.
package lg;

import kotlin.text.StringsKt;

public final class k0_2 {
    private k0_2() {
    }

    /** replace(oldValue, newValue, ignoreCase); bit 4 of mask leaves ignoreCase out (false). */
    public static String z2(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
