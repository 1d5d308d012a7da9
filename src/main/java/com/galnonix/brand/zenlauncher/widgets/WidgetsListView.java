/*
 * Builds its own child tree in the constructor: a FrameLayout holding the vertical widget column
 * and, above it, a hidden resize frame. The blank view stays the column's last child, so widgets
 * are inserted before it and run() sizes it from the height they leave. A long click on a host
 * view sets selectInfo and places the frame. A touch-down on the frame's handle then routes the
 * gesture to WidgetResizeFrame.resize and commitResize. Every gesture end and every scroll is
 * reported to the TouchCompleteListener.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galnonix.brand.zenlauncher.R;

/**
 * The launcher's widgets: a scrolling column of host views ending in a blank area that fills the
 * rest of the view; a tap there opens SelectWidget. A long press on a widget selects it and shows
 * the resize frame over it; dragging the frame's handle resizes the widget.
 */
public class WidgetsListView extends ScrollView implements View.OnClickListener,
		View.OnLongClickListener, Runnable {

	private LinearLayout list;
	private View blank;
	private WidgetResizeFrame resizeFrame;
	/**
	 * The long-pressed widget, or null; a touch-down outside the frame's handle clears it.
	 */
	private WidgetInfo selectInfo;
	private TouchCompleteListener touchCompleteListener;
	/**
	 * True from a touch-down on the handle until that gesture's up or cancel; while it is true,
	 * this view takes every event of the gesture.
	 */
	private boolean resizing;
	/**
	 * Y of that touch-down in view coordinates; move deltas are measured from it.
	 */
	private int touchStartY;

	public WidgetsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout content = new FrameLayout(context);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setGravity(Gravity.CENTER_HORIZONTAL);
		blank = new View(context);
		blank.setContentDescription(context.getString(R.string.add_widget));
		blank.setOnClickListener(this);
		// Starts 1 pixel tall; run() gives it its real height once the view has been measured.
		list.addView(blank, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		content.addView(list);
		resizeFrame = new WidgetResizeFrame(context);
		resizeFrame.setBackgroundResource(R.drawable.widget_resize_frame);
		resizeFrame.setVisibility(GONE);
		// Added after the column, so the frame draws above the widgets.
		content.addView(resizeFrame, new FrameLayout.LayoutParams(0, 0));
		addView(content);
	}

	public void addWidget(WidgetInfo info) {
		// The tag lets onLongClick recover the WidgetInfo from the host view.
		info.hostView.setTag(info);
		info.hostView.setOnLongClickListener(this);
		// Inserting at childCount - 1 keeps blank last. For example, with two widgets plus blank,
		// the new widget goes to index 2 and blank moves to 3.
		list.addView(info.hostView, list.getChildCount() - 1,
				new LinearLayout.LayoutParams(info.width, info.height));
		// Calling run directly shrinks the blank area by the new widget's height right away.
		run();
	}

	public void setTouchCompleteListener(TouchCompleteListener listener) {
		touchCompleteListener = listener;
	}

	public WidgetInfo getSelectInfo() {
		return selectInfo;
	}

	public int getBlankHeight() {
		return blank.getLayoutParams().height;
	}

	public void setBlankHeight(int height) {
		// A zero or negative remainder, when widgets fill or overflow the view, still leaves a
		// 1-pixel blank.
		blank.getLayoutParams().height = Math.max(height, 1);
		blank.requestLayout();
	}

	/** Whether the blank area starts within the visible part of the list. */
	public boolean isBlankVisible() {
		// blank.getTop is in content coordinates, so it is compared with the bottom of the visible
		// window, scrollY plus height.
		return blank.getTop() < getScrollY() + getHeight();
	}

	/** Fits the blank area to the height the widgets leave free. */
	@Override
	public void run() {
		int height = getHeight();
		// The loop stops before the last child, blank itself, and sums requested layout-param
		// heights. For example, a 1000-pixel view with widgets of 300 and 400 leaves the blank at
		// 300.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			height -= list.getChildAt(i).getLayoutParams().height;
		}
		setBlankHeight(height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posted so that setBlankHeight's requestLayout happens after the current layout pass
		// rather than inside it.
		post(this);
	}

	@Override
	public void onClick(View v) {
		// Only blank registers this listener.
		getContext().startActivity(new Intent(getContext(), SelectWidget.class));
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long click, so TouchInterceptor.run sees true from
		// performLongClick and stays active.
		selectInfo = (WidgetInfo) v.getTag();
		resizeFrame.setVisibility(VISIBLE);
		resizeFrame.setWidgetView(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener is told after children and this view have handled the up or cancel,
		// whatever they returned.
		boolean handled = super.dispatchTouchEvent(ev);
		if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
				&& touchCompleteListener != null) {
			touchCompleteListener.onTouchComplete();
		}
		return handled;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A scroll is no long press.
		if (touchCompleteListener != null) {
			touchCompleteListener.onTouchComplete();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a widget selected, a down on the frame's handle starts a resize; anywhere else it
		// drops the selection.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && selectInfo != null) {
			// getScrollY is added to turn the view coordinate into the content coordinate the
			// frame lies in.
			touchStartY = (int) ev.getY();
			resizing = resizeFrame.isOnHandle(touchStartY + getScrollY());
			if (!resizing) {
				selectInfo = null;
				resizeFrame.setVisibility(GONE);
			}
		}
		// While resizing, returning true takes the gesture away from the host views, so its later
		// moves reach onTouchEvent; otherwise the ScrollView decides as usual.
		return resizing || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no resize in progress, touches get the ScrollView's own scrolling.
		if (!resizing) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The delta is measured from the touch-down, not from the previous move; a drag from y
			// 200 to 260 passes 60.
			resizeFrame.resize((int) ev.getY() - touchStartY);
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Up and cancel both commit. selectInfo and the frame are kept, so the widget stays
			// selected for another resize, while resizing is cleared so that the next touch-down
			// is judged afresh.
			resizeFrame.commitResize();
			resizing = false;
		}
		// Every event is consumed while resizing, so the list does not scroll during a drag.
		return true;
	}
}
