// Stand-in for the tiger framework (com.mn.tiger): log levels, mapped to android.util.Log priorities.
package com.mn.tiger.log;

import android.util.Log;

public enum LogLevel {
    LOG_LEVEL_DEBUG(Log.DEBUG);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
