/*
 * Hosts the desktop-search settings. A toggle saves the enabled flag and immediately shows or
 * hides the search bar on the running Launcher instance, adjusting the workspace margin to match.
 * onCreate seeds the toggle before registering the checked listener, so opening the screen fires
 * no change. Tapping the surrounding row flips the toggle and goes through the same
 * onCheckedChanged path. The mode row is set GONE in onCreate, so its two-option dialog opens only
 * if that row is visible.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;
import com.galnonix.smartlauncher.common.BaseActivity;
import com.galnonix.smartlauncher.common.ResourceHelper;

public class ZenSettingEngine extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private RelativeLayout dialogLayout;
    private ToggleButton desktopSearchToggle;
    private RelativeLayout toggleLayout;
    private TextView titleText;
    private FrameLayout backFrame;

    private void initLabels() {
        TextView textView = (TextView) findViewById(R.id.zen_setting_desktop_search_title);
        textView.setText(ResourceHelper.getString(this, R.string.desktop_search));
        textView = (TextView) findViewById(R.id.zen_setting_desktop_search_mode_title);
        textView.setText(ResourceHelper.getString(this, R.string.zen_setting_desktop_search_mode));
    }

    /**
     * The content view is set on the window after show(), so it replaces the AlertDialog's own
     * layout, which is installed when the dialog is shown. The stored mode preselects one row.
     * Each row's listener receives both rows and the dialog.
     */
    private void showModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View modeView = LayoutInflater.from(this).inflate(R.layout.zen_dialog_close_desktop_search_desription, null,
                false);

        RelativeLayout modeOneLayout = (RelativeLayout) modeView.findViewById(R.id.close_desktop_search_mode_one);
        RelativeLayout modeTwoLayout = (RelativeLayout) modeView.findViewById(R.id.close_desktop_search_mode_two);
        TextView titleTv = (TextView) modeView.findViewById(R.id.dialog_title);
        titleTv.setText(ResourceHelper.getString(this, R.string.zen_setting_desktop_search_mode));

        Dialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(modeView);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        if (LauncherSettings.isSearchModeOne()) {
            modeOneLayout.setSelected(true);
        } else {
            modeTwoLayout.setSelected(true);
        }

        modeOneLayout.setOnClickListener(new SelectFirstModeListener(this, modeOneLayout, modeTwoLayout, dialog));
        modeTwoLayout.setOnClickListener(new SelectSecondModeListener(this, modeTwoLayout, modeOneLayout, dialog));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.zen_setting_desktop_search_toggle: {
                // Saves the flag first, then updates the live launcher. Launcher.getInstance()
                // must be non-null here, or the next line throws.
                LauncherSettings.setDesktopSearchEnabled(isChecked);

                Launcher.getInstance().getSearchBar().setVisibility(isChecked ? View.VISIBLE : View.GONE);
                LinearLayout layout = Launcher.getInstance().getWorkspace();
                // The cast assumes the workspace's parent is a RelativeLayout; any other parent
                // would throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // getDimension returns pixels as a float, and the int cast truncates, so 48.75
                // becomes 48. Turning search off sets the margin to 0, letting the workspace take
                // the space the bar leaves.
                params.bottomMargin = (int) (isChecked ? getResources().getDimension(R.dimen.workspace_bottom_padding)
                        : 0);
                layout.setLayoutParams(params);

                if (!isChecked) {
                    com.c.a.b.a(this, "ZenSettingsCloseDesktopSearch");
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zen_setting_desktop_search_mode_layout:
                showModeDialog();
                break;

            case R.id.zen_setting_desktop_search_toggle_layout:
                // Because the listener is registered, flipping the toggle in code still calls
                // onCheckedChanged. This makes the whole row act as the switch.
                desktopSearchToggle.setChecked(!desktopSearchToggle.isChecked());
                break;

            case R.id.back_frame:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_launcher_setting_engine);

        findViewById(R.id.zen_setting_premium_layout).setVisibility(View.GONE);

        desktopSearchToggle = (ToggleButton) findViewById(R.id.zen_setting_desktop_search_toggle);
        dialogLayout = (RelativeLayout) findViewById(R.id.zen_setting_desktop_search_mode_layout);
        toggleLayout = (RelativeLayout) findViewById(R.id.zen_setting_desktop_search_toggle_layout);

        backFrame = (FrameLayout) findViewById(R.id.back_frame);
        titleText = (TextView) findViewById(R.id.zen_setting_app_title);
        titleText.setText(ResourceHelper.getString(this, R.string.zen_setting_desktop_search_name));

        if (!AppConfig.isPremium) {
        }

        dialogLayout.setVisibility(View.GONE);
        // Seeded before the listener is attached, so showing the current state does not re-save
        // the flag or change the launcher.
        desktopSearchToggle.setChecked(LauncherSettings.isDesktopSearchEnabled());
        desktopSearchToggle.setOnCheckedChangeListener(this);
        dialogLayout.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        backFrame.setOnClickListener(this);
        initLabels();
    }

}
