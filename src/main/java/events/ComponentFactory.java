package events;

/** Builds a component from its dependencies; a holder of a fixed value builds nothing. */
public interface ComponentFactory {
    default Object create(ComponentContainer container) {
        return null;
    }
}
