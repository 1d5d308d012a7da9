/*
 * Posted by SearchJavascriptBridge.notifyAdShow; on the handler's thread it copies the activity's
 * sub-error code and reason into local variables.
 */
package com.galnonix.brand.zenlauncher.searchbar;

class ShowAdRunnable implements Runnable {
    final SearchJavascriptBridge bridge;

    ShowAdRunnable(SearchJavascriptBridge searchJavascriptBridge) {
        this.bridge = searchJavascriptBridge;
    }

    // Reads the ad fields without using them.
    public void run() {
        String subErrorCode = this.bridge.activity.subErrorCode;
        String subErrorReason = this.bridge.activity.subErrorReason;
    }
}
