package app.events;

/** Base of the app's checked errors with a message. */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
