// Shim: the org.jetbrains.annotations.NotNull annotation under its shrunk name.
package ci;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface l_2 {
}
