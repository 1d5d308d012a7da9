/*
 * Centers DetailAndCropActivity's preview horizontally by scrolling half the width difference
 * between the image and the scroll view; nothing happens in full screen.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

/**
 * Scrolls the wider, non-full-screen preview so that its middle is shown.
 */
class ScrollRunnable implements Runnable {
    final ScrollClickListener listener;

    ScrollRunnable(ScrollClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DetailAndCropActivity activity = listener.activity;
        if (!activity.isFullScreen) {
            // For example, a 1600-pixel image in a 1000-pixel view scrolls to x 300.
            activity.scrollView.scrollTo(
                    (activity.cropImage.getWidth() - activity.scrollView.getWidth()) / 2, 0);
        }
    }
}
