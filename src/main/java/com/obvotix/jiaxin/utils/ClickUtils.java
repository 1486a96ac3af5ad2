/*
 * Debounces clicks per caller id, reporting a repeat within 600 ms of the last accepted click.
 */
package com.obvotix.jiaxin.utils;

import java.util.HashMap;
import java.util.Map;

public class ClickUtils {
    private static Map<Integer, Long> clickTimeMap = new HashMap<>();
    public static boolean isReClick(Integer invokerId) {
        // Only accepted clicks refresh the stored time, so calls at 0, 500 and 700 ms give false,
        // true, false.
        if(  clickTimeMap.get(invokerId) != null && (System.currentTimeMillis() - clickTimeMap.get(invokerId)) <= 600) {
            return true;
        } else {
            clickTimeMap.put(invokerId, System.currentTimeMillis());
            return false;
        }
    }
}
