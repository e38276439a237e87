// Shim: Kotlin's kotlin.TuplesKt under its shrunk name; a(x, y) is x to y.
package we;

public final class u1_2 {
    private u1_2() {
    }

    public static <A, B> y0_2<A, B> a(A first, B second) {
        return new y0_2<>(first, second);
    }
}
