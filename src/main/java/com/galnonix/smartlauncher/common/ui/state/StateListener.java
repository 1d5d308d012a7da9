/*
 * Receives value changes from ProgressTaskState, together with the state object and its type.
 */
package com.galnonix.smartlauncher.common.ui.state;

public interface StateListener {
    void onStateChanged(ProgressTaskState state, int type, int value);
}
