// Shim: Kotlin's kotlin.Pair under its shrunk name; a() is first, b() is second.
package we;

import kotlin.Pair;

public final class y0_2<A, B> {
    public final Pair<A, B> pair;

    public y0_2(A first, B second) {
        this.pair = new Pair<>(first, second);
    }

    public A a() {
        return pair.getFirst();
    }

    public B b() {
        return pair.getSecond();
    }
}
