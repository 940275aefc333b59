/*
 * Pairs an array of publishers with an equally indexed array of subscribers and subscribes each
 * subscriber to the source at the same position, once validate accepts the array.
 */
package unnamed;

public final class ArrayPublisher<T> extends PublisherBase<T> {
    public final Publisher<T>[] sources;

    public ArrayPublisher(Publisher<T>[] publisherArr) {
        this.sources = publisherArr;
    }

    @Override
    public int size() {
        return this.sources.length;
    }

    @Override
    public void subscribeAll(Subscriber<? super T>[] subscribers) {
        if (validate(subscribers)) {
            int length = subscribers.length;
            // The loop runs over subscribers.length, so sources must have at least that many
            // entries at this point.
            for (int i = 0; i < length; i++) {
                this.sources[i].subscribe(subscribers[i]);
            }
        }
    }
}
