package app.launcher.tasks;

import android.content.Intent;

/** Hands intents to the service that processes them in the background. */
public class IntentTaskHandler {
    public final IntentService service;

    public IntentTaskHandler(IntentService service) {
        this.service = service;
    }

    public interface IntentService {
        void processIntent(Intent intent);
    }
}
