package app.launcher.tasks;

import android.content.Intent;

/** One intent handed to a background service; finish() releases whoever waits for it. */
public class IntentTask {
    public final Intent intent;
    public boolean finished;
    public Runnable onFinish;

    public IntentTask(Intent intent) {
        this.intent = intent;
    }

    public void finish() {
        if (finished) return;
        finished = true;
        if (onFinish != null) onFinish.run();
    }
}
