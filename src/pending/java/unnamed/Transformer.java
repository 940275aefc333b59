/*
 * Turns a TransformInput of T into an R under the given options.
 */
package unnamed;

public interface Transformer<T, R> {
    R transform(TransformInput<T> input, TransformOptions options);
}
