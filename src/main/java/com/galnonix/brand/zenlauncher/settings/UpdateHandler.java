/*
 * Turns result codes into UI on the handler's thread, each after closing the loading dialog. Code
 * 0 shows the update dialog and posts the update notification, code 1 reports that the app is
 * current, and code 2 reports that data could not be retrieved. Any other code is ignored.
 */
package com.galnonix.brand.zenlauncher.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.smartlauncher.common.ResourceHelper;
import com.galnonix.smartlauncher.common.dialog.DialogType;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {

	final UpdateChecker owner;
	private final WeakReference<UpdateChecker> ownerRef;

	/**
	 * The implicit no-argument Handler constructor binds this handler to the looper of the thread
	 * that constructs the UpdateChecker.
	 */
	public UpdateHandler(UpdateChecker owner, final UpdateChecker checker) {
		this.owner = owner;
		this.ownerRef = new WeakReference<UpdateChecker>(checker);
	}

	@Override
	public void handleMessage(Message msg) {
		UpdateChecker checker = this.ownerRef.get();

		// Messages that arrive after the weakly held checker has been collected are dropped.
		if (checker == null) {
			return;
		}

		switch (msg.what) {
		case 0:
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}

			// The dialog is initialised and shown only when it is not already visible, so a
			// repeated code 0 leaves an open dialog alone.
			if (owner.updateDialog != null && !owner.updateDialog.isShowing()) {
				owner.updateDialog.init(false, DialogType.TYPE_VERSION_UPDATE, R.layout.dialog_new_version);
				owner.updateDialog.show(owner.serverVersion, owner.versionInfo);
				UpdateNotifier.showNotification(owner.context);
			}

			break;
		case 1:
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}

			Toast.makeText(owner.context, ResourceHelper.getString(checker.context,
					R.string.already_using_latest_version), Toast.LENGTH_SHORT).show();

			break;
		case 2:
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
				owner.dialog = null;
			}

			Toast.makeText(owner.context, ResourceHelper.getString(checker.context,
					R.string.error_unable_retrieve_data), Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}
	}
}
