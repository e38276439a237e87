// Shim: Kotlin's kotlin.jvm.internal.SourceDebugExtension annotation under its shrunk name.
package xf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface s1_2 {
    String[] value();
}
