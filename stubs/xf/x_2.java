// Shim: Kotlin's kotlin.jvm.internal.DefaultConstructorMarker under its shrunk name.
package xf;

public final class x_2 {
    private x_2() {
    }
}
