/*
 * Holds static fields the reminder window reads; update() sets them from a time in seconds.
 */
package com.galnonix.brand.zenlauncher.tips;

import com.galnonix.brand.zenlauncher.R;

/**
 * State the smart-reminder window's DateDetail reads: the used share of one hour as an angle.
 */
public class TipsCounter {

	/** Ticked about once a second by the monitor thread. */
	public static long elapsedSeconds = 0;
	public static float sweepAngle = 0f;
	/** -1 = no overlay. */
	public static int overlayResId = -1;

	/**
	 * @param time seconds the app has been in front
	 */
	public static void update(long time) {
		// One hour maps to a full circle: 900 s gives 90 degrees, and from 3600 s on the angle
		// stays at 360.
		sweepAngle = Math.min(360f, time * 360f / 3600f);
		overlayResId = R.drawable.tips_overlay;
	}
}
