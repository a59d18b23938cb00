/*
 * Immutable pairing of a ColorValue source with a string key.
 */
package app.model;

public class ThemeData {
    public final String key;
    public final ColorValue source;

    public ThemeData(ColorValue source, String key) {
        this.source = source;
        this.key = key;
    }
}
