/*
 * Starts a version update check: it either reopens the update dialog from version data already
 * cached in its fields, or runs a background task, optionally behind a loading dialog. The check
 * task and the message handler are both built around this instance, and the handler reads its
 * dialogs, context and cached version strings to show the result.
 */
package com.galnonix.brand.zenlauncher.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.galnonix.basecore.util.AppInfo;
import com.galnonix.basecore.task.BackgroundTaskRunner;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.smartlauncher.common.dialog.DialogType;
import com.galnonix.smartlauncher.common.dialog.InfoDialog;
import com.galnonix.smartlauncher.common.dialog.LoadingDialog;

public class UpdateChecker {

	final String versionUrl = AppConfig.versionServerUrl + "/launcher/version/version.php";
	final String versionInfoUrl = AppConfig.versionServerUrl + "/launcher/version/versioninfo.php";

	Context context;

	private boolean hasUpdate;
	boolean showDialog;
	boolean silent;

	InfoDialog updateDialog;
	LoadingDialog dialog;
	String versionInfo, serverVersion;

	final Handler handler = new UpdateHandler(this, this);

	private final Runnable checkTask = new UpdateCheckTask(this);

	/**
	 * The context must be an Activity, because the update dialog is built from it by a cast.
	 */
	public UpdateChecker(Context context) {
		this.context = context;
		this.updateDialog = new InfoDialog((Activity) context);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void checkForUpdate(boolean showDialog, boolean hasUpdate) {
		if (!this.silent) {
			LauncherPrefs.setUpdatePending(false);
		}
		// A cached server version equal to the installed version name means the app is current, so
		// any update notification still posted is removed.
		if (serverVersion != null && serverVersion.equals(AppInfo.getVersionName(context))) {
			UpdateNotifier.cancelNotification(context);
		}
		// While the update dialog is on screen, nothing past the pref and notification steps runs,
		// so repeated calls cannot stack dialogs or checks.
		if (updateDialog == null || !updateDialog.isShowing()) {
			this.showDialog = showDialog;
			this.hasUpdate = hasUpdate;

			// When an update is already known and both version strings are cached, the dialog
			// opens at once with no background work.
			if (this.hasUpdate && serverVersion != null && versionInfo != null && updateDialog != null) {
				updateDialog.init(false, DialogType.TYPE_VERSION_UPDATE, R.layout.dialog_new_version);
				updateDialog.show(serverVersion, versionInfo);
			} else {
				// The null test keeps a second loading dialog from being created while an earlier
				// one is still held.
				if (this.showDialog && dialog == null) {
					dialog = new LoadingDialog(context);
					dialog.show(true);
				}
				BackgroundTaskRunner.execute(checkTask);
			}
		}
	}
}
