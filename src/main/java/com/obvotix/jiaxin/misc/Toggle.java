/*
 * Tracks a boolean that flips on each toggle() call and remembers the value it started with.
 */
package com.obvotix.jiaxin.misc;

/**
 * 开关记录：第一次记录的状态即为一次改变，之后每次记录都切换状态。
 * An even number of toggles returns to the first state, so the change is still there;
 * an odd number undoes it.
 */
public class Toggle {

    private final boolean initialState;

    private boolean state;

    public Toggle(boolean initialState) {
        this.initialState = initialState;
        this.state = initialState;
    }

    public void toggle() {
        state = !state;
    }

    /**
     * True when the state equals the starting value, that is after zero or an even number of
     * toggle() calls; false after an odd number.
     */
    public boolean isChanged() {
        return state == initialState;
    }

    public boolean getState() {
        return state;
    }
}
