/*
 * Draws a square view with a popup bitmap and, over it, an overlay drawable clipped to a pie wedge
 * whose angle comes from TipsCounter, growing clockwise from twelve o'clock. The width given to
 * onMeasure sets the side length, which drives both the bitmap scale and the wedge path. Tapping
 * the view opens the TipsSetting activity.
 */
package com.galnonix.brand.zenlauncher.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.galnonix.brand.zenlauncher.R;

public class DateDetail extends View implements View.OnClickListener {

	private Context context;

	private Bitmap bitmap;
	private Drawable overlay;

	private Paint paint;
	private Matrix matrix;

	private Path arcPath;
	private float sweepAngle;
	private int size;

	public DateDetail(Context context) {
		super(context);
		this.context = context;

		init();
	}

	public DateDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	public DateDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		init();
	}

	private void init() {
		setOnClickListener(this);

		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.qm_popup);
		// The angle and the overlay are read only once, here, so later changes in TipsCounter
		// reach this view only when it is recreated.
		sweepAngle = TipsCounter.sweepAngle;

		// A resource id of -1 means no overlay, and onDraw then draws the bitmap alone.
		if (TipsCounter.overlayResId == -1) {
			overlay = null;
		} else {
			overlay = getResources().getDrawable(TipsCounter.overlayResId);
		}

		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		matrix = new Matrix();

		setLayerType(LAYER_TYPE_HARDWARE, null);
	}

	/**
	 * The wedge runs from the center to the top, out to the point at the end angle, and back, plus
	 * the arc between them. For sweepAngle 90, degree is 0, so the end point is (2r, r) on the
	 * right edge and the arc spans 270 to 360 degrees.
	 */
	private void buildPath() {
		if (sweepAngle <= 0f) {
			return;
		}

		int r = (size / 2);
		float degree = sweepAngle - 90f;

		arcPath = new Path();
		arcPath.moveTo(r, r);
		arcPath.lineTo(r, 0f);
		arcPath.lineTo((float) (r + r
				* Math.cos(degree * Math.PI / 180.0D)),
				(float) (r + r
						* Math.sin(degree * Math.PI / 180.0D)));
		arcPath.close();

		RectF rectF = new RectF(0f, 0f, size, size);
		arcPath.addArc(rectF, 270f, sweepAngle);
	}

	@Override
	public void onClick(View view) {
		com.c.a.b.a(context,
				"SmartReminderPopupWindowClickUseofDetails");

		Intent settingIntent = new Intent(context, TipsSetting.class);
		// The new-task flag is needed when the context is not an Activity.
		settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(settingIntent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The bitmap is scaled to the view width: a 100 px wide bitmap in a 200 px view gets scale
		// 2.
		float scale = size / (float) bitmap.getWidth();
		matrix.setScale(scale, scale);

		canvas.drawBitmap(bitmap, matrix, paint);

		if (overlay != null) {
			canvas.save();
			// An angle of 360 or more covers the whole circle, so no clip is needed. At 0 or below
			// arcPath was never built, and no overlay is drawn.
			if (sweepAngle >= 360f) {
				overlay.setBounds(0, 0, size, size);
				overlay.draw(canvas);
			} else if (sweepAngle > 0f) {
				overlay.setBounds(0, 0, size, size);
				canvas.clipPath(arcPath);
				overlay.draw(canvas);
			}
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, so the view is always as tall as it is wide. The wedge path
		// is rebuilt on each measure pass for the new size.
		size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);

		buildPath();
	}

}
