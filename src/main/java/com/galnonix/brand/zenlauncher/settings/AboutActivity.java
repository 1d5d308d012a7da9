/*
 * Shows the about screen. onCreate fills in the title, the app name with AppInfo's version name,
 * and the check-for-updates label, and routes both clickable views to onClick. onClick tells them
 * apart by id: the back frame closes the screen, and any other view starts a check on the
 * UpdateChecker made in onCreate.
 */
package com.galnonix.brand.zenlauncher.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnonix.basecore.util.AppInfo;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.smartlauncher.common.BaseActivity;
import com.galnonix.smartlauncher.common.ResourceHelper;

/**
 * App name and version, and a button that checks the server for a newer version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private UpdateChecker updateChecker;

    /**
     * Builds the explicit intent that opens this screen from the given context.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_frame) {
            finish();
        } else {
            // updateChecker is assigned in onCreate before either listener is attached, so it is
            // set by the time any click arrives.
            updateChecker.checkForUpdate(true, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_about);
        // Made before the listeners below are set, which onClick relies on.
        updateChecker = new UpdateChecker(this);
        TextView textView = (TextView) findViewById(R.id.zen_setting_app_title);
        textView.setText(ResourceHelper.getString(this, R.string.about));
        textView = (TextView) findViewById(R.id.about_version);
        textView.setText(ResourceHelper.getString(this, R.string.app_name) + " " + AppInfo.getVersionName(this));
        textView = (TextView) findViewById(R.id.about_check_update);
        textView.setText(ResourceHelper.getString(this, R.string.check_for_updates));
        textView.setOnClickListener(this);
        findViewById(R.id.back_frame).setOnClickListener(this);
    }
}
