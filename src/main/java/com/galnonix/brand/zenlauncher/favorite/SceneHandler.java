/*
 * Sets the Bitmap carried by each message as the background of the scene's wallpaperView.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler used by updating image background
 */
class SceneHandler extends Handler
{
	final FavoriteScene scene;
	private final WeakReference<FavoriteScene> sceneRef;
	public SceneHandler(FavoriteScene scene,FavoriteScene v)
	{
		super();
		this.sceneRef=new WeakReference<FavoriteScene>(v);
		this.scene=scene;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg)
	{
		// msg.obj must be a Bitmap, as setBackgroundBitmap sends it; the API split matches
		// refreshBackground.
		Bitmap b=(Bitmap)msg.obj;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			this.scene.wallpaperView.setBackground(new BitmapDrawable(this.scene.getResources(), b));
		}
		else
		{
			this.scene.wallpaperView.setBackgroundDrawable(new BitmapDrawable(this.scene.getResources(),b));	
		}
	}
}
