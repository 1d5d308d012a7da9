/*
 * Builds and shows a new AlertDialog each time show() is called. The positive button's click
 * returns to this object's onClick, while cancel only dismisses.
 */
package com.galnonix.brand.zenlauncher.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.smartlauncher.common.ResourceHelper;

/**
 * Tells the premium offer and leads to the app's store page. Nothing here unlocks premium.
 */
public class UpgradeDialog implements DialogInterface.OnClickListener {

    private final Activity activity;

    public UpgradeDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(ResourceHelper.getString(activity, R.string.zen_setting_premium))
                .setMessage(ResourceHelper.getString(activity, R.string.premium_offer))
                .setPositiveButton(ResourceHelper.getString(activity, R.string.go_to_store), this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
