package handler;

/**
 * Filter that a TypeRegistry applies to instances of T.
 */
public interface ClassFilter<T> {
}
