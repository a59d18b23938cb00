package app.settings;

/** Marks the holder of the data-collection settings (the EventBus of the data-collection config). */
public interface DataCollectionSettings {
}
