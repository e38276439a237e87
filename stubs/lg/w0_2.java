// Shim: Kotlin's kotlin.text.StringsKt (take, takeLast) under its shrunk name.
package lg;

import kotlin.text.StringsKt;

public final class w0_2 {
    private w0_2() {
    }

    /** take(count) */
    public static String A9(String text, int count) {
        return StringsKt.take(text, count);
    }

    /** takeLast(count) */
    public static String C9(String text, int count) {
        return StringsKt.takeLast(text, count);
    }
}
