/*
 * Builds a UserAgentPublisher from every LibraryVersion the container holds, paired with one
 * process-wide CallbackHandler whose HashSet supplies extra entries whenever the user agent is
 * read.
 */
package app.libversion;

import java.util.Set;

import events.ComponentContainer;
import events.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {

    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public Object create(ComponentContainer container) {
        Set<LibraryVersion> libraryVersions = container.getAll(LibraryVersion.class);
        // Lazily creates the shared registry with double-checked locking
        CallbackHandler callbackHandler = CallbackHandler.instance;
        if (callbackHandler == null) {
            synchronized (CallbackHandler.class) {
                callbackHandler = CallbackHandler.instance;
                if (callbackHandler == null) {
                    // Type 0 takes the int constructor's default branch, giving the HashSet that
                    // getLibraries expects.
                    callbackHandler = new CallbackHandler(0);
                    CallbackHandler.instance = callbackHandler;
                }
            }
        }
        return new UserAgentPublisher(libraryVersions, callbackHandler);
    }
}
