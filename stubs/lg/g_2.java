// Shim: Kotlin's kotlin.text.Charsets under its shrunk name; b is UTF-8.
package lg;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class g_2 {
    public static final Charset b = Charsets.UTF_8;

    private g_2() {
    }
}
