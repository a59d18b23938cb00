/*
 * Produces user-agent text from name/version entries: the libraries given at construction are
 * formatted once, and the store's current libraries are appended on each request.
 */
package app.libversion;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher
        implements UserAgentSource {

    public final String libraryVersions;
    public final CallbackHandler store;

    public UserAgentPublisher(Set<LibraryVersion> registered, CallbackHandler store) {
        this.libraryVersions = formatLibraryVersions(registered);
        this.store = store;
    }

    /**
     * Joins entries with single spaces in the set's iteration order, so {a 1.0, b 2.1} gives a/1.0
     * b/2.1; an empty set gives an empty string.
     */
    public static String formatLibraryVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder libraryVersionsEntry = new StringBuilder();
        for (Iterator<LibraryVersion> iter = libraryVersions.iterator(); iter.hasNext(); ) {
            LibraryVersion libraryVersion = iter.next();
            libraryVersionsEntry
                    .append(libraryVersion.getLibraryName())
                    .append('/')
                    .append(libraryVersion.getVersion());
            if (iter.hasNext()) {
                libraryVersionsEntry.append(' ');
            }
        }
        return libraryVersionsEntry.toString();
    }

    @Override
    public String getUserAgent() {
        // Leaves off the separator and the second part while the store holds no libraries.
        if (store.getLibraries().isEmpty()) {
            return libraryVersions;
        }
        return libraryVersions + " " + formatLibraryVersions(store.getLibraries());
    }

}
