// Shim: Kotlin's kotlin.ranges.RangesKt under its shrunk name.
package gg;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class u_2 {
    private u_2() {
    }

    /** coerceIn(minimum, maximum) */
    public static float H(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceAtLeast(minimum) */
    public static int u(int value, int minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** start until end */
    public static IntRange W1(int start, int end) {
        return RangesKt.until(start, end);
    }
}
