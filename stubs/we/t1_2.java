// Shim: Kotlin's kotlin.Triple under its shrunk name; a(), b() and c() are first, second and third.
package we;

import kotlin.Triple;

public final class t1_2<A, B, C> {
    private final Triple<A, B, C> triple;

    public t1_2(A first, B second, C third) {
        this.triple = new Triple<>(first, second, third);
    }

    public A a() {
        return triple.getFirst();
    }

    public B b() {
        return triple.getSecond();
    }

    public C c() {
        return triple.getThird();
    }
}
