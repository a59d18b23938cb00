/*
 * Queries the contacts provider on a new thread for id, display name and photo URI, sorted by
 * name, and makes one PhotoEntry per row. The resulting list is then posted to the callback on the
 * main thread.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;

import app.model.PhotoEntry;

/** Reads the device contacts (id, name, photo) on a worker thread and answers on the main thread. */
public final class ContactsLoader {
    public static void load(Context context, Callback callback) {
        // The thread keeps only the application context, not the caller's context.
        Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PhotoEntry> list = new ArrayList<>();
                String[] columns = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI};
                try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, columns, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
                    // A null cursor ends the loop at once, and rows without a display name are
                    // skipped.
                    while (c != null && c.moveToNext()) {
                        String name = c.getString(1);
                        if (name != null) list.add(new PhotoEntry(c.getString(0), name, c.getString(2)));
                    }
                } catch (Exception ignored) {
                    // no permission or no provider: an empty list
                }
                // Posted even after a failure, so the callback gets a list every time, possibly an
                // empty one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContactsLoaded(list);
                    }
                });
            }
        }).start();
    }

    public interface Callback {
        /**
         * The list is raw, but its elements are PhotoEntry.
         */
        void onContactsLoaded(ArrayList list);
    }
}
