/*
 * Gives views short pulse feedback by scaling them about their center and back.
 */
package com.galnonix.smartlauncher.common.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewAnimationUtil {
    /** Short scale down and back. */
    public static void animateClick(View view) {
        scale(view, 0.9f);
    }

    /** Short scale up and back. */
    public static void animateLongPress(View view) {
        scale(view, 1.1f);
    }

    private static void scale(View view, float to) {
        // A pivot of 0.5 relative to self is the view's center. One repeat in reverse mode plays
        // 100 ms out and 100 ms back, so each pulse lasts 200 ms and ends at full size.
        ScaleAnimation animation = new ScaleAnimation(1f, to, 1f, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
