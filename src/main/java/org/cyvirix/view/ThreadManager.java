/*
 * Holds two process-wide handlers: one on a lazily started background thread named "ADAgentBack",
 * and a UI handler bound to whichever thread last called initHandler. getUIHandler returns null
 * until initHandler has run.
 */
package org.cyvirix.view;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadManager {
    private static Handler UIHandler = null;
    private static Handler BackHandler = null;

    public static Handler getUIHandler() {
        return UIHandler;
    }

    public static Handler getBackHandler() {
        // The thread is started on first use and then reused by every later call.
        if (null == BackHandler) {
            HandlerThread backThread = new HandlerThread("ADAgentBack");
            backThread.start();
            BackHandler = new Handler(backThread.getLooper());
        }
        return BackHandler;
    }

    /**
     * @param type 1 : UI ; other : back
     * @return the handler
     */
    @Deprecated
    public static Handler getHandler(int type) {
        // Type 1 returns the UI handler; any other value, such as 0 or 2, returns the background
        // handler.
        return 1 == type ? getUIHandler() : getBackHandler();
    }

    public static void initHandler() {
        if (BackHandler == null) {
            BackHandler = getBackHandler();
        }
        // new Handler() binds to the calling thread's Looper, and each call replaces the previous
        // UI handler.
        UIHandler = new Handler();
    }
}
