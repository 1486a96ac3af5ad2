// Stand-in for the tiger framework (com.mn.tiger): a per-class logger over android.util.Log.
package com.mn.tiger.log;

import android.util.Log;

public class Logger {

    private static LogLevel globalLevel = LogLevel.LOG_LEVEL_DEBUG;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    /** Messages below this level are dropped. */
    public static void setGlobalLogLevel(LogLevel level) {
        globalLevel = level;
    }

    public void d(String message) {
        if (globalLevel.priority <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void i(String message) {
        if (globalLevel.priority <= Log.INFO) {
            Log.i(tag, message);
        }
    }
}
