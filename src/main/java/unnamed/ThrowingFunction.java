package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * @param <T> the input type
 * @param <R> the output type
 */
public interface ThrowingFunction<T, R> {

    /**
     * Function call.
     * @param t the object
     * @return the result object
     * @throws Exception on error
     */
    R apply(@NonNull T t) throws Exception;
}
