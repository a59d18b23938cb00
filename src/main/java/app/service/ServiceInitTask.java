package app.service;

import android.content.Context;

import com.ironsource.sdk.service.b_2;
import com.ironsource.sdk.service.d_2;

public final class ServiceInitTask implements Runnable {

    public Context context;
    public d_2 service;

    public ServiceInitTask(d_2 service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void run() {
        // Any exception from this call is printed and swallowed, so the thread running this task
        // never sees it.
        try {
            service.a(b_2.a(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
