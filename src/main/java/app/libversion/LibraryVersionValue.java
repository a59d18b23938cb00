/*
 * Immutable name and version pair; both must be non-null, and equality, hashing and text output
 * use just these two strings.
 */
package app.libversion;

import javax.annotation.Nonnull;

import strings.StringUtil;

public final class LibraryVersionValue extends LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public @Nonnull
    String getLibraryName() {
        return libraryName;
    }

    @Override
    public @Nonnull
    String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        // True only when both strings match; any LibraryVersion can be compared through its
        // getters.
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return this.libraryName.equals(that.getLibraryName()) &&
                    this.version.equals(that.getVersion()) ? equal : false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two string hashes with the multiplier 1000003, so equal pairs give the same
        // hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.version.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Hands the partly built text, the version and the closing brace to
        // StringUtil.appendAndBuild.
        return StringUtil.appendAndBuild(new StringBuilder("LibraryVersion{libraryName=")
                .append(libraryName).append(", version="), version, "}");
    }
}
