package handler;

/**
 * Transform that a TypeRegistry applies to instances of T.
 */
public interface ClassTransform<T> {
}
