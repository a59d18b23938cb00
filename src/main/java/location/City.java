/*
 * Plain holder for a place's name, country and coordinates, set by the constructor and mutable
 * afterwards.
 */
package location;

/** A place for the weather widget. */
public class City {
    public String name;
    public String country;
    public double lat;
    public double lon;

    public City(String name, String country, double lat, double lon) {
        this.name = name;
        this.country = country;
        this.lat = lat;
        this.lon = lon;
    }
}
