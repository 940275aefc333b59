/*
 * Lets operator turn each downstream subscriber into an upstream one, then subscribes the source
 * with it. A failure from apply or subscribe leaves only as a NullPointerException. Other
 * throwables first go to FatalErrors and ErrorHooks, then become the cause of a new NPE.
 */
package unnamed;

public final class ObservableLift2<R, T> extends AbstractFlowable<T, R> {

    public final SubscriberOperator<? extends R, ? super T> operator;

    public ObservableLift2(Publisher2<T> source, SubscriberOperator<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(FlowSubscriber<? super R> s) {
        try {
            FlowSubscriber<? super T> observer = operator.apply(s);

            if (observer == null) {
                throw new NullPointerException("Operator " + operator + " returned a null Subscriber");
            }

            source.subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            ErrorHooks.onError(e);

            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }
}
