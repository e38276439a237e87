// Shim: Kotlin's kotlin.Unit under its shrunk name; field a is the single value.
package we;

public final class t2_2 {
    public static final t2_2 a = new t2_2();

    private t2_2() {
    }
}
