/*
 * Maps the checked radio button of SearchEnginesActivity to an engine order id, saves it in
 * LauncherPrefs, returns it as the orderId extra with RESULT_OK and closes the picker.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

class SearchEngineCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SearchEnginesActivity activity;

    SearchEngineCheckedChangeListener(SearchEnginesActivity searchEnginesActivity) {
        this.activity = searchEnginesActivity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays 0 for the first button and for any id that matches none of buttons 0 to 5.
        int orderId = 0;
        // A button's index in engineButtons is its order id: checking the third button yields 2.
        if (checkedId != this.activity.engineButtons[0].getId()) {
            if (checkedId == this.activity.engineButtons[1].getId()) {
                orderId = 1;
            } else if (checkedId == this.activity.engineButtons[2].getId()) {
                orderId = 2;
            } else if (checkedId == this.activity.engineButtons[3].getId()) {
                orderId = 3;
            } else if (checkedId == this.activity.engineButtons[4].getId()) {
                orderId = 4;
            } else if (checkedId == this.activity.engineButtons[5].getId()) {
                orderId = 5;
            }
        }
        LauncherPrefs.setSearchEngine(orderId);
        Intent data = new Intent();
        // The result goes to the caller that started this picker, which
        // SearchEnginesOpenClickListener does with request code 1.
        data.putExtra("orderId", orderId);
        // Any change saves, replies and closes the picker.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
