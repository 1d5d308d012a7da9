/*
 * Binds a fixed type to a listener, so callers report only a value. setValue forwards itself, the
 * type and the value to StateListener.onStateChanged.
 */
package com.galnonix.smartlauncher.common.ui.state;

/** A chosen value of one state type, reported to its listener. */
public class ProgressTaskState {
    private final int type;
    private final StateListener listener;

    public ProgressTaskState(int type, StateListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public void setValue(int value) {
        listener.onStateChanged(this, type, value);
    }
}
