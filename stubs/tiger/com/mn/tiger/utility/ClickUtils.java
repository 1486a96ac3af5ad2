// Stand-in for the tiger framework (com.mn.tiger): repeated-click filter.
package com.mn.tiger.utility;

import android.app.Application;
import android.os.SystemClock;

import com.mn.tiger.app.TGApplicationProxy;

import java.util.HashMap;
import java.util.Map;

public class ClickUtils {

    private static final Map<Integer, Long> lastClickTimes = new HashMap<>();
    /** The Application the stored times belong to; a new one starts afresh. */
    private static Application owner;

    /** True if the same view id was accepted within the last 600 ms; a rejected click keeps the old time. */
    public static boolean isReClick(int viewId) {
        if (owner != TGApplicationProxy.getApplication()) {
            owner = TGApplicationProxy.getApplication();
            lastClickTimes.clear();
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(viewId);
        if (last != null && now - last <= 600) {
            return true;
        }
        lastClickTimes.put(viewId, now);
        return false;
    }
}
