package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * A functional interface (callback) that computes a value based on multiple input values.
 *
 * @param <T1> the value1 type
 * @param <T2> the value2 type
 * @param <T3> the value3 type
 * @param <T4> the value4 type
 * @param <T5> the value5 type
 * @param <T6> the value6 type
 * @param <T7> the value7 type
 * @param <T8> the value8 type
 * @param <R> the result type
 */
public interface EightArgFunction<T1, T2, T3, T4, T5, T6, T7, T8, R> {

    /**
     * All eight arguments and the result are declared non-null. Implementations may throw any
     * exception.
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5, @NonNull T6 t6, @NonNull T7 t7, @NonNull T8 t8) throws Exception;
}
