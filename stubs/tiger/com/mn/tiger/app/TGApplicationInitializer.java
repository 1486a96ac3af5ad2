// Stand-in for the tiger framework (com.mn.tiger): runs start-up work on a worker thread, then reports on the main thread.
package com.mn.tiger.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TGApplicationInitializer {

    public interface OnInitializeListener {
        void onInitializeInBackground();

        void afterInitialized(long costedTime);
    }

    private OnInitializeListener listener;

    public void setOnInitializeListener(OnInitializeListener listener) {
        this.listener = listener;
    }

    /** The application was set up by TGMultiDexApplication already; only the listener's work runs here. */
    public void initializeAsync(final Application application) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            long start = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onInitializeInBackground();
            }
            final long costed = SystemClock.elapsedRealtime() - start;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.afterInitialized(costed);
                }
            });
        }, "TGApplicationInitializer").start();
    }
}
