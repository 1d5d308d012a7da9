/*
 * Shows a single-choice list whose rows line up by index with TAGS and checks the row for the
 * saved language on open. A tap saves that row's tag and closes the screen. Back also closes,
 * without saving.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;
import com.galnonix.smartlauncher.common.BaseActivity;
import com.galnonix.smartlauncher.common.ResourceHelper;

import java.util.Arrays;

/**
 * Language choice for the launcher's own screens. The rows are the languages the app ships strings
 * for, the system's first ("" is saved for it).
 */
public class ZenSettingLanguage extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Index i here must match row i of names in onCreate: 0 is the system default, then English
     * and Spanish.
     */
    private static final String[] TAGS = {"", "en", "es"};

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes TAGS directly, relying on the rows matching it.
        LauncherSettings.setLanguage(TAGS[position]);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_language);
        TextView titleText = (TextView) findViewById(R.id.zen_setting_app_title);
        titleText.setText(ResourceHelper.getString(this, R.string.language));
        findViewById(R.id.back_frame).setOnClickListener(this);

        String[] names = {ResourceHelper.getString(this, R.string.language_system_default), "English", "Español"};
        ListView list = (ListView) findViewById(R.id.zen_setting_language_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String current = LauncherSettings.getLanguage();
        // A null setting maps to "" and row 0. A tag not in TAGS gives indexOf -1, which Math.max
        // lifts to 0. A saved "es" checks row 2.
        list.setItemChecked(Math.max(0, Arrays.asList(TAGS).indexOf(current == null ? "" : current)), true);
        list.setOnItemClickListener(this);
    }
}
