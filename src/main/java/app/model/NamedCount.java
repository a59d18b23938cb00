/*
 * Mutable pair of a name and its integer count, with no serialization annotations.
 */
package app.model;

public class NamedCount {
    public int count;
    public String name;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
