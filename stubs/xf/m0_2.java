// Shim: Kotlin's kotlin.jvm.internal.Intrinsics under its shrunk name; every call hands on to it.
package xf;

import kotlin.jvm.internal.Intrinsics;

public final class m0_2 {
    private m0_2() {
    }

    /** checkNotNullParameter */
    public static void p(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue */
    public static void o(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNull */
    public static void m(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** areEqual */
    public static boolean g(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
