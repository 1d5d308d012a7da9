/*
 * Hosts one widget inside the launcher's widgets list and decides, for each gesture, whether the
 * touch belongs to this view or to the list. On ACTION_DOWN it enables a TouchInterceptor and
 * registers itself with the list as the touch-complete listener. A vertical move beyond an
 * enlarged slop disables the interceptor and lets the list intercept again. Up, cancel and the
 * list's completion callback also disable it. The context passed in must be a Launcher.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.galnonix.brand.zenlauncher.Launcher;

public class LauncherAppWidgetHostView extends AppWidgetHostView implements
		TouchCompleteListener {

	private Launcher launcher;
	private Context context;

	private TouchInterceptor touchInterceptor;
	/**
	 * Y position of the last ACTION_DOWN; each later move is measured against it.
	 */
	private int touchStartY = -1;
	
	private final int noPointer = -1;
	private int activePointerId = noPointer;
	
	private int touchSlop;
    
	private int orientation;

	public LauncherAppWidgetHostView(Context context) {
		super(context);
		this.context = context;
		// Throws ClassCastException if the view is created with any context other than a Launcher.
		launcher = (Launcher) context;
		touchInterceptor = new TouchInterceptor(this);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		// Widens the system slop by half, using integer division: 8 px becomes 8 + 4 = 12 px.
		touchSlop += touchSlop / 2;
	}
	
	@Override
	public void onTouchComplete() {
		// Called back by the widgets list after this view has been registered as its listener.
		touchInterceptor.disable();
	}
	
	/**
	 * Does the same enabling and registration as ACTION_DOWN, but without a pointer check.
	 */
	public void attachTouchListener() {
		touchInterceptor.enable();
		launcher.getWidgetsListView().setTouchCompleteListener(this);
	}
	
	@Override
	public int getDescendantFocusability() {
	    // Child views of the widget can never take focus; focus stays with this host view.
	    return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
	}  
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the interceptor reports active, it is switched off and this event is taken from
		// the children.
		if (touchInterceptor.isActive()) {
			touchInterceptor.disable();
			return true;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = (int) ev.getY();
			activePointerId = ev.getPointerId(0);
			if (activePointerId != noPointer) {
				touchInterceptor.enable();
				launcher.getWidgetsListView().setTouchCompleteListener(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (activePointerId != noPointer) {
				// Returns -1 once the tracked pointer is no longer in the event, and the move is
				// then ignored.
				int pointerIndex = ev.findPointerIndex(activePointerId);
				if(pointerIndex != -1) {
					int pointerY = (int) ev.getY(pointerIndex);
					int yDiff = Math.abs(pointerY - touchStartY);
					// For example, a start of 100 and a move to 113 give a difference of 13, which
					// exceeds a slop of 12 and hands the gesture back to the list.
					if (yDiff > touchSlop) {
						touchInterceptor.disable();
						// Restores the list's right to intercept, so it can take over and scroll.
						launcher.getWidgetsListView().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchInterceptor.disable();
			break;
		}
		
		// Apart from the active-interceptor case above, events always pass through to the
		// children.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchInterceptor.disable();
			break;
		}

		// Returning false leaves the event unconsumed, so it goes back up to the parent.
		return false;
	}
	
	@Override
	public void updateAppWidget(RemoteViews remoteViews) {
		// Records the configuration's orientation at the moment each update is applied.
		orientation = context.getResources().getConfiguration().orientation;
		super.updateAppWidget(remoteViews);
    }

}
