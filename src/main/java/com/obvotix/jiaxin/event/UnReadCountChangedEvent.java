/*
 * Immutable event carrying the unread message count, fixed when the event is created.
 */
package com.obvotix.jiaxin.event;

/**
 * 未读消息数变化
 */
public class UnReadCountChangedEvent {
    private final int count;

    public UnReadCountChangedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
