/*
 * Single-method callback that consumes one CallbackData value.
 */
package unnamed;

public interface ConsumerCallback<D extends CallbackData>{

    void consume(D data);

}
