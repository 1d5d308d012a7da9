/*
 * Copies each animated value onto the launcher overlay's alpha, so a ValueAnimator running over
 * float values fades the overlay frame by frame.
 */
package com.galnonix.brand.zenlauncher;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;

    AlphaUpdateListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; an int or object animator would fail here.
        final float alpha = (Float) animation.getAnimatedValue();

        launcher.overlay.setAlpha(alpha);
    }
}
