// Shim: Kotlin's kotlin.text.StringsKt (number parsing) under its shrunk name.
package lg;

import kotlin.text.StringsKt;

public final class i0_2 {
    private i0_2() {
    }

    /** toFloatOrNull() */
    public static Float b1(String text) {
        return StringsKt.toFloatOrNull(text);
    }
}
