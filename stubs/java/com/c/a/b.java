// Stands in for the analytics library: events are only logged.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b {
    public static void a(Context context, String event) {
        Log.d("Analytics", event);
    }

    public static void a(Context context, String event, String label) {
        Log.d("Analytics", event + " " + label);
    }
}
