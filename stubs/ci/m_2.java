// Shim: the org.jetbrains.annotations.Nullable annotation under its shrunk name.
package ci;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface m_2 {
}
