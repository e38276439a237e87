/*
 * Registry keyed by class: each method attaches a filter or transform for that class and returns
 * T, its own type, so calls chain.
 */
package app.registry;

import androidx.annotation.NonNull;

import handler.ClassFilter;
import handler.ClassTransform;

public interface TypeRegistry<T extends TypeRegistry<T>> {
    @NonNull
    <U> T withFilter(@NonNull Class<U> cls, @NonNull ClassFilter<? super U> filter);

    @NonNull
    <U> T withTransform(@NonNull Class<U> cls, @NonNull ClassTransform<? super U> transform);
}
