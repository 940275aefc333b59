package unnamed;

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
    @gp4
    R transform(@gp4 yn4<T> upstream);
}
