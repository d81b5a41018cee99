/*
 * Handles uncaught exceptions once init has installed this single shared instance as the default
 * handler and saved a context. Each one is logged. For the thread named main it also starts an
 * ErrorToastThread, waits three seconds so the toast can show, then kills the process.
 */
package cn.welnetor.android;

import android.content.Context;
import android.os.Process;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("GlobalExceptionHandler", throwable.getMessage(), throwable);
        // Crashes on other threads are only logged, and the process keeps running.
        if (thread.getName().equals("main")) {
            new ErrorToastThread(this, throwable).start();
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                Log.e("GlobalExceptionHandler", e.getMessage());
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

}
