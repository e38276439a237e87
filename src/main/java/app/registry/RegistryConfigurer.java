/*
 * Single-method callback handed a TypeRegistry of any self-type to set up.
 */
package app.registry;

import androidx.annotation.NonNull;

public interface RegistryConfigurer {
    void configure(@NonNull TypeRegistry<?> registry);
}
