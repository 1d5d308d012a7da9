/*
 * Builds the engine picker at run time. One RadioButton per entry in search_engine_names is added
 * to the group with a generated id, and the saved engine's button is checked. Only then is the
 * change listener attached. The close button has its own listener.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

/**
 * The engine picker: one radio button per engine, in engine order, the current one checked.
 */
public class SearchEnginesActivity extends Activity {
    /**
     * Index i holds engine i, the same id that LauncherPrefs and SearchActivity use, so a checked
     * button maps back to an engine through this array.
     */
    RadioButton[] engineButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_engines_activity);
        RadioGroup group = (RadioGroup) findViewById(R.id.search_engines_group);
        String[] names = getResources().getStringArray(R.array.search_engine_names);
        engineButtons = new RadioButton[names.length];
        for (int i = 0; i < names.length; i++) {
            engineButtons[i] = new RadioButton(this);
            // Generated ids let the RadioGroup tell the buttons apart and keep them from clashing
            // with the layout's ids.
            engineButtons[i].setId(View.generateViewId());
            engineButtons[i].setText(names[i]);
            group.addView(engineButtons[i]);
        }
        // Checked before the listener is set, so showing the current engine does not close.
        group.check(engineButtons[LauncherPrefs.getSearchEngine()].getId());
        group.setOnCheckedChangeListener(new SearchEngineCheckedChangeListener(this));
        findViewById(R.id.search_engines_close).setOnClickListener(new SearchEnginesCloseClickListener(this));
    }
}
