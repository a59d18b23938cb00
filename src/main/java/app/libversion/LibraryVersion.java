package app.libversion;

/** A library's name and version, as reported in the user-agent string. */
public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();

    public static LibraryVersion create(String name, String version) {
        return new LibraryVersionValue(name, version);
    }
}
