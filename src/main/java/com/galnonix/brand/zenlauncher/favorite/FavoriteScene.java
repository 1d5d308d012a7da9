/*
 * A RelativeLayout that shows a loaded wallpaper bitmap behind the favorite content and closes the
 * favorite panel when the user touches outside it. Each constructor makes a WallpaperLoader with
 * this view as its callback. refreshBackground clears the image and starts a load, the loader
 * hands the bitmap to setBackgroundBitmap, and SceneHandler sets it on wallpaperView.
 * onFinishInflate must run before refreshBackground, SceneHandler or onWindowFocusChanged, since
 * it is what looks up contentLayout, overlayFrame and wallpaperView. On a down touch outside
 * FavoritePanel.anchorView, dispatchTouchEvent dismisses an open panel and consumes the event.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnonix.basecore.graphics.wallpaper.WallpaperCallback;
import com.galnonix.basecore.graphics.wallpaper.WallpaperLoader;
import com.galnonix.basecore.util.ScreenUtil;
import com.galnonix.brand.zenlauncher.AppUtil;
import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.prefs.ScenePrefs;

public class FavoriteScene extends RelativeLayout implements WallpaperCallback
{
	private Context context;
	private WallpaperLoader wallpaperLoader;
	/**
	 * A Handler built with no looper argument binds to the looper of the thread constructing this
	 * view, so wallpaper messages run on that thread.
	 */
	private final Handler handler = new SceneHandler(this, this);
	private FrameLayout overlayFrame;
	public ImageView wallpaperView;
	public RelativeLayout contentLayout;

	public FavoriteScene(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		// The loader reports its result through setBackgroundBitmap, because this view is passed
		// as its callback.
		this.wallpaperLoader=new WallpaperLoader(Launcher.getInstance(),this);
	}

	public FavoriteScene(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		this.wallpaperLoader=new WallpaperLoader(Launcher.getInstance(),this);
	}

	public FavoriteScene(Context context)
	{
		super(context);
		this.context = context;
		this.wallpaperLoader=new WallpaperLoader(Launcher.getInstance(),this);
	}

	/**
	 * Determine if a point (x,y) is inside a view
	 */
	public static boolean isPointInsideView(float x, float y, View view)
	{
		boolean result=false;
		if (view != null)
		{
			// Screen coordinates are used so they can be compared with the raw event coordinates
			// from dispatchTouchEvent; a null view gives false.
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			int viewX = location[0];
			int viewY = location[1];

			// point is inside view bounds
			if ((x > viewX && x < (viewX + view.getWidth()))
					&& (y > viewY && y < (viewY + view.getHeight())))
			{
				result=true;
			}
		}
		return result;
	}

	/**
	 * Determines if system has a 3rd party wallpaper service
	 */
	private boolean hasWallpaperService()
	{
		WallpaperManager wallMan = WallpaperManager.getInstance(context);
		// WallpaperManager returns wallpaper info only when a live wallpaper is set, so a plain
		// image wallpaper gives false here.
		return (wallMan.getWallpaperInfo() != null);
	}
	
	private boolean hideFavoriteScene()
	{
		boolean result=false;
		// Acts only when the panel is showing and has an active item; the flags are reset after
		// dismissing so a second touch does nothing.
		if(FavoritePanel.isShowing && FavoritePanel.activeItem!=null)
		{
			FavoritePanel.dismiss();
			FavoritePanel.isShowing=false;
			FavoritePanel.activeItem=null;
			result=true;
		}

		return result;
	}
	
	/**
	 * Force refresh favorite scene background
	 */
	@SuppressLint("NewApi")
	public void refreshBackground()
	{
		// When the favorite style is off or a live wallpaper is set, the current background is
		// left as it is and nothing is loaded.
		if (this.isFavoriteEnabled())
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				// API 16 and later use setBackground, older releases the deprecated
				// setBackgroundDrawable; clearing first removes the previous image while the new
				// one loads.
				this.wallpaperView.setBackground(null);
			}
			else
			{
				this.wallpaperView.setBackgroundDrawable(null);
			}

			this.wallpaperLoader.load();
		}
	}

	/**
	 * Callback for the loaded wallpaper
	 */
	@Override
	public void setBackgroundBitmap(final Bitmap bitmap)
	{
		// Passing the bitmap through the handler applies it on the handler's looper thread instead
		// of the thread that called back.
		Message msg = new Message();
		msg.obj = bitmap;
		this.handler.sendMessage(msg);
	}

	/**
	 * Determines if the favorite scene is applicable (style selection and 3rd
	 * party wallpaper)
	 */
	public boolean isFavoriteEnabled()
	{
		return ScenePrefs.isFavoriteStyle() && !this.hasWallpaperService();
	}

	/**
	 * Hides the open favorite panel on a touch outside its anchor view
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			// A touch inside the anchor goes through normal dispatch, so the panel stays open and
			// the anchor receives it.
			if (isPointInsideView(ev.getRawX(), ev.getRawY(),FavoritePanel.anchorView))
			{
				return super.dispatchTouchEvent(ev);
			}
			
			if(hideFavoriteScene())
			{
				// Returning true consumes the touch that closed the panel, so no child sees it;
				// with no panel open it falls through to normal dispatch.
				return true;
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.contentLayout=(RelativeLayout)this.findViewById(R.id.favscene_contentLayout);
		this.overlayFrame=(FrameLayout)this.findViewById(R.id.favoverlay_frame);
		// adjust overlays for translucent navigation bar
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// From KitKat on, both layouts are padded by the status bar height at the top and,
			// when a navigation bar exists and is shown, by probar_height at the bottom, otherwise
			// 0; left and right padding are kept.
			int overlayTop=ScreenUtil.getStatusBarHeight(Launcher.getInstance());
			int overlayBottom=0;
			if(!ScreenUtil.isNavigationBarHidden() && AppUtil.hasNavigationBar(Launcher.getInstance()))
			{
				overlayBottom=this.getResources().getDimensionPixelSize(R.dimen.probar_height);
			}

			this.contentLayout.setPadding(this.contentLayout.getPaddingLeft(),
					overlayTop,
					this.contentLayout.getPaddingRight(),
					overlayBottom);

			this.overlayFrame.setPadding(this.overlayFrame.getPaddingLeft(),
					overlayTop,
					this.overlayFrame.getPaddingRight(),
					overlayBottom);
		}
		// refreshBackground and SceneHandler both use wallpaperView, so they depend on this lookup
		// having run.
		this.wallpaperView=(ImageView)this.findViewById(R.id.favscene_background_image);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	/**
	 * Event listener for when activity is focused again
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The overlay frame is found through contentLayout's parent and made visible on every
		// focus change, whether focus is gained or lost.
		ViewParent vp=this.contentLayout.getParent();
		{
			// show overlay frame
			((View)vp).findViewById(R.id.favoverlay_frame).setVisibility(View.VISIBLE);
			View v=((View)vp).findViewById(R.id.favscene_top_bar_quicksettings_button);
			int quickToggleTop=(int)v.getY();
			int quickToggleBottom=v.getHeight();
		}
	}
}
