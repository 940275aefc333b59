package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Transform the upstream to downstream someone
 *
 * @param <T> upstream data
 * @param <R> 下行数据
 */
public interface ResultMapper<T, R> {
    /**
     * Transform to downstream.
     *
     * @param upstream The message of upstream.
     * @return Downstream
     */
    @NonNull
    R transform(@NonNull yn4<T> upstream);
}
