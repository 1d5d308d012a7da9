/*
 * A SeekBar shown and touched vertically: measuring and size changes swap width and height,
 * drawing rotates the canvas, and touches set progress from the Y position.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.lang.reflect.Method;

public class VerticalSeekBar extends SeekBar{
	private static void setProgressSilently(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Calls ProgressBar's non-public setProgress(int, boolean) by reflection; on any
			// exception the trace is printed and progress is left unchanged.
			Method setProgress = ProgressBar.class.getDeclaredMethod("setProgress", Integer.TYPE, Boolean.TYPE);
			setProgress.setAccessible(true);
			setProgress.invoke(seekBar, progress, fromUser);
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}


	public VerticalSeekBar(final Context context) {
		super(context);
	}


	public VerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(final Canvas c) {
		// After rotating by -90 and shifting by the height, the horizontal bar runs along the
		// view's height with its start at the bottom.
		c.rotate(-90);
		c.translate(-this.getHeight(), 0);
		super.onDraw(c);
	}


	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Measures with the specs swapped and then swaps the results, so the parent sees vertical
		// dimensions.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}


	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		// The superclass receives swapped sizes, so it lays out the track as a horizontal bar of
		// the rotated length.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	public void relayout() {
		this.onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Top maps to max and bottom to 0: with max 100 and height 200, a touch at y 50 gives
			// 100 - 25 = 75. fromUser is passed as true, and the size callback is re-run as
			// relayout does.
			setProgressSilently(this, getMax() - (int) (getMax() * event.getY() / getHeight()), true);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return true;
	}
}
