/*
 * An activity showing the zen_setting_frame layout, with a title from titleRes and a back control
 * that finishes it.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.smartlauncher.common.BaseActivity;
import com.galnonix.smartlauncher.common.ResourceHelper;

/**
 * The shared settings frame, title and back, with nothing else in it. ZenSettingLife reuses it
 * under its own title.
 */
public class ZenSettingPhone extends BaseActivity implements View.OnClickListener {

    /**
     * Called from onCreate after setContentView, so an override changes only the title; it must
     * return a valid string resource id.
     */
    int titleRes() {
        return R.string.zen_setting_phone;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_frame);
        TextView titleText = (TextView) findViewById(R.id.zen_setting_app_title);
        titleText.setText(ResourceHelper.getString(this, titleRes()));
        findViewById(R.id.back_frame).setOnClickListener(this);
    }
}
