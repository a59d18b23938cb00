package app.dialog;

/** A screen whose permission rows must be refreshed when it comes back to the front. */
public interface ResumeAware {
}
