/*
 * An Observable2 of Notification values that, on each subscription, wraps the observer in an
 * ObserverWrapper and subscribes it to the source.
 */
package unnamed;

@Marker
public final class SourceObservable<T> extends Observable2<Notification<T>> {
    
    public final ObservableSource2<T> source;
    
    public SourceObservable(ObservableSource2<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer3<? super Notification<T>> observer) {
        source.subscribe(new ObserverWrapper<T>(observer));
    }

}
