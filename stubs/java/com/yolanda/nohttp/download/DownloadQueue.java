/**
 * Stand-in for NoHttp's DownloadQueue: downloads run on worker threads, write their file and
 * report start, progress and the end on the main Looper.
 */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(what, request, listener);
            }
        });
    }

    private void download(final int what, final DownloadRequest request, final DownloadListener listener) {
        try {
            HttpURLConnection connection = request.connect();
            final int code = connection.getResponseCode();
            if (code >= 400) {
                throw new ServerError("HTTP " + code);
            }
            final Headers headers = new Headers(code, connection.getHeaderFields());
            final long total = connection.getContentLengthLong();
            post(new Runnable() {
                @Override
                public void run() {
                    // isResume is always false and rangeSize 0 here, since this stub never
                    // resumes, while NoHttp reports a resumed download and the bytes already on
                    // disk.
                    listener.onStart(what, false, 0, headers, total);
                }
            });
            File dir = new File(request.getFileDir());
            File file = new File(dir, request.getFileName());
            OutputStream out;
            // No free-space check is made, so StorageSpaceNotEnoughError never comes from here,
            // unlike NoHttp, which raises it when the disk cannot hold the file.
            try {
                dir.mkdirs();
                if (request.isDeleteOld()) {
                    file.delete();
                }
                out = new FileOutputStream(file);
            } catch (IOException e) {
                throw new StorageReadWriteError(e.getMessage());
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long count = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (request.isCanceled()) {
                    out.close();
                    in.close();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel(what);
                        }
                    });
                    return;
                }
                out.write(buffer, 0, n);
                count += n;
                final long done = count;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(what, total > 0 ? (int) (done * 100 / total) : 0, done);
                    }
                });
            }
            out.close();
            in.close();
            connection.disconnect();
            final String path = file.getAbsolutePath();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, path);
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
