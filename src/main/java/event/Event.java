package event;

/** An event posted on the EventBus: its type and its payload. */
public class Event<T> {
    public final Class<T> type;
    public final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> getType() {
        return type;
    }
}
