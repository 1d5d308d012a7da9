/*
 * Drives the home screen's search bar view. The constructor inflates search_bar into itself, wires
 * the tagged back and voice buttons to one shared listener, and calls refresh. refresh runs again
 * whenever the window becomes visible: it rereads the engine from LauncherPrefs, draws a new hot
 * word, and rebinds the engine and text taps to a listener for that engine. openSearch passes the
 * current hint on, and it becomes SearchActivity's hint.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.smartlauncher.common.ResourceHelper;

/**
 * The home screen's search bar: the current engine, a text area showing a hot word as its hint,
 * a back and a voice button. The engine and the text area open SearchActivity.
 */
public class SearchBarGroup extends LinearLayout {
    final Context context;
    final TextView engineView;
    final TextView searchText;

    public SearchBarGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.search_bar, this);
        engineView = (TextView) findViewById(R.id.search_bar_engine);
        searchText = (TextView) findViewById(R.id.search_bar_text);
        SearchBarButtonClickListener buttonListener = new SearchBarButtonClickListener(this);
        // The buttons are looked up by tag, not id, so the layout must carry these exact tags; a
        // missing one throws here.
        findViewWithTag("searchBack").setOnClickListener(buttonListener);
        findViewWithTag("soundsButton").setOnClickListener(buttonListener);
        refresh();
    }

    /** Shows the saved engine and a new hot word each time the bar comes into view. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            refresh();
        }
    }

    private void refresh() {
        int engine = LauncherPrefs.getSearchEngine();
        engineView.setText(getResources().getStringArray(R.array.search_engine_names)[engine]);
        // A fresh listener is made on each refresh, so it carries the engine read just now.
        SearchEngineClickListener openListener = new SearchEngineClickListener(this, engine);
        engineView.setOnClickListener(openListener);
        searchText.setOnClickListener(openListener);
        String hotWord = HotWordsManager.getRandomHotWord();
        // A null hot word falls back to the default hint string.
        searchText.setHint(hotWord != null ? hotWord : ResourceHelper.getString(context, R.string.search_hint_default));
    }

    void openSearch() {
        Intent intent = new Intent(context, SearchActivity.class);
        // The hint shown in the bar travels as the "hint" extra, so the search screen opens with
        // the same word.
        context.startActivity(intent.putExtra("hint", searchText.getHint().toString()));
    }

    void onSearchBack() {
        // Drops the text's focus, then hides the keyboard for this view's window.
        searchText.clearFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    void onSoundsButton() {
        // ACTION_WEB_SEARCH with the web-search language model asks for a voice search;
        // startActivity is used, so no result comes back here.
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        context.startActivity(intent);
    }
}
