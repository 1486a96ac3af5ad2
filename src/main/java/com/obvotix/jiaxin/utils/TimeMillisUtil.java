/*
 * Produces client serial numbers from a shared 7-digit zero-padded counter followed by the current
 * epoch milliseconds.
 */
package com.obvotix.jiaxin.utils;

/**
 * 生成客户端交易流水号
 *
 */
public class TimeMillisUtil {
    private static long counter = 0L;

    //以时间戳和相同时间戳下的计数达到唯一性
    private static synchronized String getCounter() {
        // synchronized so concurrent callers get distinct counts; counts run from 1 to 9999999 and
        // the call reaching 10000000 restarts at 1, e.g. the fifth call returns "0000005".
        counter++;
        if (counter < 10) {
            return "000000" + String.valueOf(counter);
        } else if (counter < 100) {
            return "00000" + String.valueOf(counter);
        } else if (counter < 1000) {
            return "0000" + String.valueOf(counter);
        } else if (counter < 10000) {
            return "000" + String.valueOf(counter);
        } else if (counter < 100000) {
            return "00" + String.valueOf(counter);
        } else if (counter < 1000000) {
            return "0" + String.valueOf(counter);
        } else if (counter < 10000000) {
            return String.valueOf(counter);
        } else {
            counter = 1;
            return "000000" + String.valueOf(counter);
        }
    }

    private static long timMillis = 0L;

    //生成客户端交易流水号
    public static String getTimMillis() {
        timMillis = System.currentTimeMillis();

        // Counter first, then millis: counter 5 at 123456789 ms gives "0000005123456789"; the
        // counter restarts from 0 in each process.
        return getCounter() + String.valueOf(timMillis);
    }

}
