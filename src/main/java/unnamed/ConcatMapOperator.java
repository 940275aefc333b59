/*
 * Flowable that maps each upstream value to a Publisher and emits the values of those inner
 * Publishers one after another, handing the work to RxJava's concat-map machinery. subscribeActual
 * first tries the scalar shortcut for a source holding a single known value; otherwise it
 * subscribes the source with RxJava's concat-map subscriber built from the stored mapper, prefetch
 * and error mode.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.util.ErrorMode;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class ConcatMapOperator<T, R> extends Flowable<R> {


    /**
     * The source Publisher.
     */
    public final Publisher<T> source;
    /**
     * The mapper from upstream values to Publishers.
     */
    public final Function<? super T, ? extends Publisher<? extends R>> mapper;
    /**
     * The prefetch amount.
     */
    public final int prefetch;
    /**
     * Specifies when an upstream/generator error is delayed.
     */
    public final ErrorMode errorMode;

    public ConcatMapOperator(Publisher<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper, int prefetch, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }


    @Override
    public void subscribeActual(Subscriber<? super R> s) {

        // When the shortcut reports true it has already subscribed the downstream itself, so
        // returning here avoids subscribing the source a second time.
        if (FlowableScalarXMap.tryScalarXMapSubscribe(source, s, mapper)) {
            return;
        }

        source.subscribe(FlowableConcatMap.subscribe(s, mapper, prefetch, errorMode));

    }


}
