/*
 * Typed getters and setters over a key-value bundle; getBundle returns the underlying object,
 * typed only as Object.
 */
package store;

/** Typed key-value access to a bundle. */
public interface BundleStore {
    void putString(String key, String value);

    void putLong(String key, Long value);

    Long getLong(String key);

    Integer getInt(String key);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key);

    boolean containsKey(String key);

    Object getBundle();
}
