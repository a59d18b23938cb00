package event;

/** Lets handlers subscribe to one event type. */
public interface EventSubscriber {
    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
