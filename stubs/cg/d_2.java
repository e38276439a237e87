// Shim: Kotlin's kotlin.math.MathKt under its shrunk name.
package cg;

import kotlin.math.MathKt;

public final class d_2 {
    private d_2() {
    }

    /** roundToInt() */
    public static int L0(float value) {
        return MathKt.roundToInt(value);
    }
}
