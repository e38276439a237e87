// Shim: Kotlin's kotlin.jvm.functions.Function1 under its shrunk name; z(x) is invoke(x).
package wf;

@FunctionalInterface
public interface l_2<P, R> {
    R z(P value);
}
