package json;

/** Thrown when a JSON text cannot be read into the asked type. */
public class ItemParseException extends Exception {
    public ItemParseException(Throwable cause) {
        super(cause);
    }
}
