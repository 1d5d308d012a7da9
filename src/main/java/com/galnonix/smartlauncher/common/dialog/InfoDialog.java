/*
 * init must be called before show(title, message), because init sets the content view that the
 * title, message and button lookups rely on. Both buttons share one click handler. It always
 * dismisses, and only an ok on a version-update dialog goes on to open the store page for this
 * package.
 */
package com.galnonix.smartlauncher.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.R;

/**
 * Dialog on a given layout with dialog_title, dialog_message, dialog_ok and dialog_cancel. For a
 * version update the ok button opens the app's store page; either button closes it.
 */
public class InfoDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private int type;

    public InfoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Requested in the constructor because the window feature must precede init's
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void init(boolean cancelable, int type, int layoutRes) {
        // Kept for onClick; any value other than TYPE_VERSION_UPDATE makes both buttons merely
        // close the dialog.
        this.type = type;
        setCancelable(cancelable);
        setContentView(layoutRes);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    public void show(String title, String message) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even when the ok button then starts another activity.
        dismiss();
        if (v.getId() == R.id.dialog_ok && type == DialogType.TYPE_VERSION_UPDATE) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }
}
