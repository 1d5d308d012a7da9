/*
 * Base activity that removes the window title for every subclass.
 */
package com.galnonix.smartlauncher.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** Base of the settings screens: no window title, each layout has its own title bar. */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so subclasses have to call
        // super.onCreate before setting their layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
