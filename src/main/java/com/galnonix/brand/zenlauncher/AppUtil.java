/*
 * Stores the Application in a static field at creation, so code without a context can reach one
 * through getInstance().
 */
package com.galnonix.brand.zenlauncher;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The application: gives static code its context.
 */
public class AppUtil extends Application {
    /**
     * Null until onCreate runs.
     */
    private static AppUtil instance;

    public static AppUtil getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Whether the device shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Looks the framework boolean up by name; an id of 0 means the resource is absent, and
        // that is answered as no bar.
        return id > 0 && res.getBoolean(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
