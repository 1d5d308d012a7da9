/*
 * Runs the launcher's main settings screen. onCreate sets the layout and shows an adaptive
 * interstitial. initViews then finds every row and sets badge and row visibility from stored
 * flags, and initListeners routes each row to the single onClick handler. initViews has to run
 * before initListeners, because the listeners are set on fields that initViews assigns. onResume
 * re-reads the labels and shows the default-launcher prompt only while this launcher is not the
 * default. Taps open sub-screens, ask to become the default launcher, or clear a "new" badge both
 * in storage and on screen.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nativemob.client.NativeAPI;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.favorite.setting.FavoriteSetting;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;
import com.galnonix.brand.zenlauncher.settings.AboutActivity;
import com.galnonix.brand.zenlauncher.settings.DefaultLauncherSettings;
import com.galnonix.brand.zenlauncher.settings.UpgradeDialog;
import com.galnonix.smartlauncher.common.BaseActivity;
import com.galnonix.smartlauncher.common.ResourceHelper;

public class ZenSetting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FrameLayout backFrame;

    private RelativeLayout premiumLayout;
    private RelativeLayout aboutLayout;
    private ImageView premiumIcon;

    /**
     * Set to GONE in onResume when launcherSettings reports this launcher as the default, and
     * VISIBLE otherwise.
     */
    private LinearLayout defaultLauncherContainer;
    private RelativeLayout defaultLauncherLayout;
    /**
     * Created in initViews from the application context. It is reset after each default check in
     * onResume and again in onDestroy.
     */
    private DefaultLauncherSettings launcherSettings;
    private ImageView favoriteBadge;
    private ImageView lifeBadge;
    private ImageView languageBadge;
    private RelativeLayout phoneLayout;
    private RelativeLayout engineLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout languageLayout;

    private RelativeLayout favoriteLayout;
    /**
     * Mirrors FavoriteSetting.isHideAll(). It is set in initViews and set again when the favorite
     * settings screen returns.
     */
    private ToggleButton favoriteToggle;

    private RelativeLayout lifeLayout;

    /**
     * Every field used here is assigned in initViews, so calling this first would throw
     * NullPointerException on the first setOnClickListener.
     */
    public void initListeners() {
        premiumLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        backFrame.setOnClickListener(this);
        defaultLauncherLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        engineLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);

        favoriteLayout.setOnClickListener(this);

        lifeLayout.setOnClickListener(this);

    }

    /**
     * Sets each row's text through ResourceHelper instead of relying on the layout. It runs from
     * onResume, so the texts are re-read each time this screen comes back to the front, including
     * after any sub-screen opened here closes.
     */
    private void initLabels() {
        TextView textView = (TextView) findViewById(R.id.zen_setting_app_title);
        textView.setText(ResourceHelper.getString(this, R.string.zenlauncher_label_smart_launcher_title));
        textView = (TextView) findViewById(R.id.zen_setting_default_launcher);
        textView.setText(ResourceHelper.getString(this, R.string.default_launcher));
        textView = (TextView) findViewById(R.id.zen_setting_default_launcher_ask);
        textView.setText(ResourceHelper.getString(this, R.string.zen_setting_ask_every_time));
        textView = (TextView) findViewById(R.id.zen_setting_phone_title);
        textView.setText(ResourceHelper.getString(this, R.string.zen_setting_phone));
        textView = (TextView) findViewById(R.id.zen_setting_search_title);
        textView.setText(ResourceHelper.getString(this, R.string.zen_setting_desktop_search_name));
        textView = (TextView) findViewById(R.id.zen_setting_language_title);
        textView.setText(ResourceHelper.getString(this, R.string.language));

        textView = (TextView) findViewById(R.id.zen_setting_favorite_title);
        textView.setText(ResourceHelper.getString(this, R.string.text_highlight_favorite));
        textView = (TextView) findViewById(R.id.zen_setting_favorite_content);
        textView.setText(ResourceHelper.getString(this, R.string.text_highlight_favorite_content));
        textView = (TextView) findViewById(R.id.zen_setting_favorite_unhide_all);
        textView.setText(ResourceHelper.getString(this, R.string.zen_setting_unhide_all));

        textView = (TextView) findViewById(R.id.zen_setting_feedback_title);
        textView.setText(ResourceHelper.getString(this, R.string.feedback));
        textView = (TextView) findViewById(R.id.zen_setting_about_title);
        textView.setText(ResourceHelper.getString(this, R.string.about));

    }

    public void initViews() {
        backFrame = (FrameLayout) findViewById(R.id.back_frame);
        premiumLayout = (RelativeLayout) findViewById(R.id.zen_setting_premium_layout);
        premiumIcon = (ImageView) findViewById(R.id.zen_setting_premium_icon);
        // The premium icon stays visible only while its badge flag is set. For premium builds the
        // whole premium row is removed anyway.
        if (!LauncherSettings.isPremiumBadgeShown()) {
            premiumIcon.setVisibility(View.GONE);
        }
        if (AppConfig.isPremium) {
            premiumLayout.setVisibility(View.GONE);
        }

        aboutLayout = (RelativeLayout) findViewById(R.id.zen_setting_about_layout);
        launcherSettings = new DefaultLauncherSettings(getApplicationContext());
        defaultLauncherLayout = (RelativeLayout) findViewById(R.id.zen_setting_default_launcher_layout);
        defaultLauncherContainer = (LinearLayout) findViewById(R.id.zen_setting_default_launcher_container);
        phoneLayout = (RelativeLayout) findViewById(R.id.zen_setting_phone_layout);
        engineLayout = (RelativeLayout) findViewById(R.id.zen_setting_search_layout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.zen_setting_feedback_layout);
        languageLayout = (RelativeLayout) findViewById(R.id.zen_setting_language_layout);

        favoriteLayout = (RelativeLayout) findViewById(R.id.zen_setting_favorite_layout);
        favoriteToggle = (ToggleButton) findViewById(R.id.zen_setting_favorite_unhide_all_toggle);
        favoriteBadge = (ImageView) findViewById(R.id.zen_setting_favorite_highlight_badge);
        // When favorites are unsupported, the row is GONE, and favoriteToggle and favoriteBadge
        // keep their layout defaults.
        boolean isFavoriteSupported = FavoriteSetting.isSupported();
        if (isFavoriteSupported) {
            boolean isHide = FavoriteSetting.isHideAll();
            favoriteToggle.setChecked(isHide);

            boolean showNewBadge = LauncherSettings.isFavoriteBadgeShown();
            // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift when
            // the badge is cleared on click.
            if (showNewBadge)
                favoriteBadge.setVisibility(View.VISIBLE);
            else
                favoriteBadge.setVisibility(View.INVISIBLE);

        } else {
            favoriteLayout.setVisibility(View.GONE);
        }

        lifeLayout = (RelativeLayout) findViewById(R.id.zen_setting_digital_life_layout);
        languageBadge = (ImageView) findViewById(R.id.zen_setting_language_badge);
        if (LauncherSettings.isLanguageBadgeShown()) {
            languageBadge.setVisibility(View.VISIBLE);
        } else {
            languageBadge.setVisibility(View.INVISIBLE);
        }

        lifeBadge = (ImageView) findViewById(R.id.zen_setting_digital_life_badge);
        if (LauncherPrefs.isLifeBadgeShown()) {
            lifeBadge.setVisibility(View.VISIBLE);
        } else {
            lifeBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8 is the request code used when opening the favorite settings
        if (requestCode == 8) {
            // Re-reads the hide-all flag, because the favorite screen may have changed it. The
            // remove broadcast pairs with the show broadcast sent when that screen was opened.
            favoriteToggle.setChecked(FavoriteSetting.isHideAll());
            Intent refreshFavoriteTip = new Intent("com.zen.usage.setting.tip.remove");
            sendBroadcast(refreshFavoriteTip);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        // Rows that carry a badge clear the stored flag before opening their target, so the badge
        // stays hidden on later visits.
        switch (v.getId()) {
            case R.id.zen_setting_premium_layout:
                new UpgradeDialog(this).show();
                // The flag check means the badge flag is written only on the first tap; later taps
                // just show the dialog.
                if (LauncherSettings.isPremiumBadgeShown()) {
                    premiumIcon.setVisibility(View.GONE);
                    LauncherSettings.setPremiumBadgeShown(false);
                }
                break;
            case R.id.back_frame:
                finish();
                break;
            case R.id.zen_setting_default_launcher_layout:
                if (launcherSettings != null) {
                    launcherSettings.setAsDefault();
                    com.c.a.b.a(this, "ZenSettingClickDefaultLauncher");
                }
                break;

            case R.id.zen_setting_phone_layout:
                startActivity(new Intent(this, ZenSettingPhone.class));
                break;

            case R.id.zen_setting_search_layout:
                startActivity(new Intent(this, ZenSettingEngine.class));
                break;
            case R.id.zen_setting_language_layout:
                if (LauncherSettings.isLanguageBadgeShown()) {
                    LauncherSettings.setLanguageBadgeShown(false);
                    languageBadge.setVisibility(View.INVISIBLE);
                }
                startActivity(new Intent(this, ZenSettingLanguage.class));
                break;

            case R.id.zen_setting_favorite_layout: {
                if (LauncherSettings.isFavoriteBadgeShown()) {
                    LauncherSettings.setFavoriteBadgeShown(false);
                    favoriteBadge.setVisibility(View.INVISIBLE);
                }
                // Request code 8 must match the check in onActivityResult, or the toggle is not
                // resynced when the favorite screen closes.
                FavoriteSetting.startForResult(this, 8);
                Intent refreshFavoriteTip = new Intent("com.zen.usage.setting.tip.show");
                sendBroadcast(refreshFavoriteTip);
            }
            break;

            case R.id.zen_setting_digital_life_layout: {
                // Unlike the other badges, this flag is written every time and the view is left
                // untouched here. onResume hides the badge when the activity comes back.
                LauncherPrefs.setLifeBadgeShown(false);
                startActivity(new Intent(this, ZenSettingLife.class));
            }
            break;

            case R.id.zen_setting_feedback_layout:
                // Builds an email send intent with an empty body. The chooser is titled from
                // resources and lists the apps that accept the message/rfc822 type.
                String[] tos = {"feedback@launcher.example"};
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, tos);
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Smart Launcher");
                i.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(i, ResourceHelper.getString(this, R.string.choose_app)));
                break;
            case R.id.zen_setting_about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_launcher_setting);
        NativeAPI.showAdaptiveInterstitial(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Calls reset once more, because a setAsDefault tap may have happened after the last reset
        // in onResume.
        super.onDestroy();
        if (launcherSettings != null) {
            launcherSettings.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initLabels();
        if (launcherSettings != null) {
            // Checked on every resume, so the prompt reflects the current default state after
            // returning from whatever setAsDefault opened. When the launcher is already the
            // default, the whole container is hidden.
            if (launcherSettings.isDefault()) {
                defaultLauncherContainer.setVisibility(View.GONE);
            } else {
                defaultLauncherContainer.setVisibility(View.VISIBLE);
            }
            launcherSettings.reset();
        }
        // This path only ever hides the badge. It completes the digital-life click, which clears
        // the flag but leaves the view visible until the activity resumes.
        if (!LauncherPrefs.isLifeBadgeShown() && lifeBadge != null) {
            lifeBadge.setVisibility(View.INVISIBLE);
        }
    }
}
