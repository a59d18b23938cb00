package core;

/**
 * Component configuration; DEFAULT is the shared default instance.
 */
public final class Config {
    public static final Config DEFAULT = new Config();
}
