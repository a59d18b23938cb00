package events;

import java.util.Set;

/** Looks up every registered component of a type. */
public interface ComponentContainer {
    <T> Set<T> getAll(Class<T> type);
}
