/*
 * Shows a long toast with the crash message, or the exception's simple class name if it has none,
 * from a new thread that runs its own Looper because the main thread is blocked in the crash
 * handler.
 */
package cn.welnetor.android;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread {
    final CrashHandler handler;
    private final Throwable throwable;
    ErrorToastThread(CrashHandler crashHandler, Throwable throwable) {
        handler = crashHandler;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, new StringBuilder().append(
                this.throwable.getMessage() == null ? this.throwable.getClass().getSimpleName() : this.throwable
                        .getMessage()).toString(), Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
