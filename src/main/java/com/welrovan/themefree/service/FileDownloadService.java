/*
 * Downloads one URL to a file on a new thread and, when the request asks for it, unpacks the file
 * as a zip into extractPath. A FileDownloader needs handler, request and listener set before
 * start. start posts onStart, then run calls download and unzip in that order and, when a listener
 * is set, posts one onSuccess or onFailed. Progress and results are posted to the handler, so
 * listener methods run on the handler's thread rather than the worker's.
 */
package com.welrovan.themefree.service;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.ViewUtils;

/** Downloads a file on a worker thread, optionally unzips it, and reports on the given handler. */
public final class FileDownloadService {
    private FileDownloadService() {
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailed();
    }

    public static class DownloadRequest {
        public final String url;
        public final String path;
        /** Unzip the file into extractPath once it is downloaded (the zip is then removed). */
        public boolean extract;
        /** Replace files that already exist. */
        public boolean overwrite;
        public String extractPath;

        public DownloadRequest(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    public static class FileDownloader implements Runnable {
        public final Handler handler;
        public DownloadRequest request;
        public DownloadListener listener;

        public FileDownloader(Handler handler) {
            this.handler = handler;
        }

        public void start(Context context) {
            if (listener != null) handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            new Thread(this).start();
        }

        @Override
        public void run() {
            boolean ok;
            try {
                download();
                // Extraction runs only after a complete download. Any exception from either step,
                // including one from a null request, ends in onFailed.
                if (request.extract) unzip();
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            // Without a listener the file is still fetched and unpacked; only nothing is reported.
            if (listener == null) return;
            final boolean done = ok;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (done) listener.onSuccess();
                    else listener.onFailed();
                }
            });
        }

        private void download() throws Exception {
            File out = new File(request.path);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
            c.setInstanceFollowRedirects(true);
            // Any status outside 200-299 fails: 404 / 100 is 4, so it throws before anything is
            // written.
            if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode());
            long total = c.getContentLengthLong(), done = 0;
            int last = -1;
            try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                    done += n;
                    // Whole percent of the announced length: with total 1,000,000 and done
                    // 500,000, p is 50. With no Content-Length (total -1), p stays 0 throughout.
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the percentage changes, so at most 101 progress calls reach
                    // the listener, and a single 0 when the length is unknown.
                    if (p != last && listener != null) {
                        last = p;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(p);
                            }
                        });
                    }
                }
            } finally {
                c.disconnect();
            }
        }

        /** A file that yields no theme (not a zip, a refused entry) fails and leaves neither the zip nor a new folder. */
        private void unzip() throws Exception {
            File dir = new File(request.extractPath);
            boolean fresh = !dir.exists();
            // The trailing separator keeps a sibling such as /x/theme2 from passing the prefix
            // test for /x/theme.
            String root = dir.getCanonicalPath() + File.separator;
            int files = 0;
            boolean done = false;
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(request.path))) {
                byte[] buf = new byte[8192];
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    File f = new File(dir, e.getName());
                    // An entry whose resolved path leaves the target folder, for example ../a,
                    // aborts the whole extraction with an IOException.
                    if (!f.getCanonicalPath().startsWith(root)) throw new IOException("bad entry " + e.getName());
                    if (e.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    // Existing files are kept when overwrite is off, and such skipped files are
                    // not counted.
                    if (f.exists() && !request.overwrite) continue;
                    f.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(f)) {
                        for (int n; (n = zin.read(buf)) > 0; ) os.write(buf, 0, n);
                    }
                    files++;
                }
                // Success needs at least one written file. An archive of folders only, or one
                // whose files all existed with overwrite off, leaves done false.
                done = files > 0;
            } finally {
                // The downloaded archive is deleted on success and on failure alike.
                new File(request.path).delete();
                // Only a folder this call created is handed to ViewUtils.deleteFolder, so a folder
                // that existed before is kept on failure.
                if (!done && fresh) ViewUtils.deleteFolder(dir.getPath(), true);
            }
            if (!done) throw new IOException("no theme in " + request.path);
        }
    }
}
