// Shim: Kotlin's kotlin.jvm.functions.Function0 under its shrunk name.
package wf;

@FunctionalInterface
public interface a_2<R> {
    R invoke();
}
