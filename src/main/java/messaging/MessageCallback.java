package messaging;

import android.os.Handler;
import android.os.Message;

/** Handler callback that passes each message on to a listener. */
public class MessageCallback implements Handler.Callback {
    public final Handler.Callback listener;

    public MessageCallback(Handler.Callback listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return listener.handleMessage(msg);
    }
}
