/*
 * Runs on SearchActivity's handler after page JavaScript calls clickOnAndroid on
 * SearchJavascriptBridge, and copies the ad, slot and sub-error fields of that bridge's activity
 * into local variables.
 */
package com.galnonix.brand.zenlauncher.searchbar;

class ClickAdRunnable implements Runnable {
    /**
     * Bridge that posted this runnable; its activity field is where every value read in run comes
     * from.
     */
    final SearchJavascriptBridge bridge;

    ClickAdRunnable(SearchJavascriptBridge searchJavascriptBridge) {
        this.bridge = searchJavascriptBridge;
    }

    // Reads the ad fields without using them.
    public void run() {
        String subErrorCode = this.bridge.activity.subErrorCode;
        String subErrorReason = this.bridge.activity.subErrorReason;
        String adtype = this.bridge.activity.adType;
        String title = this.bridge.activity.adTitle;
        String description = this.bridge.activity.adDescription;
        String iconUrl = this.bridge.activity.adIconUrl;
        String imageUrl = this.bridge.activity.adImageUrl;
        String clickUrl = this.bridge.activity.adClickUrl;
        String slotid = this.bridge.activity.slotId;
        String packageName = this.bridge.activity.adPackageName;
        String downloadUrl = this.bridge.activity.adDownloadUrl;
    }
}
