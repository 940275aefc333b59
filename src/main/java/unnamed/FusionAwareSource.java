package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Interface indicating the upstream is capable of stream-fusion.
 *
 * @param <T> the output value type
 */
public interface FusionAwareSource<T> extends SimpleQueue<T> {

    int FUSION_NONE = 0;
    int FUSION_SYNC = 1;
    int FUSION_ASYNC = 2;
    /**
     * Mask combining both modes, equal to 3.
     */
    int FUSION_ANY = FUSION_SYNC | FUSION_ASYNC;
    /**
     * A flag combined with a mode; it is not a mode by itself.
     */
    int FUSION_BARRIER = 4;

    /**
     * Requests establishing a fusion mode.
     *
     * @param requestedMode the fusion mode requested by the consumer (mask)
     * @return the established fusion mode
     */
    int requestFusion(int requestedMode);
}
