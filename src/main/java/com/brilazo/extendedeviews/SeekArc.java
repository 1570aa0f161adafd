package com.brilazo.extendedeviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress arc: a full grey ring with a green arc over it that starts at the top and
 * runs clockwise, covering 360 * progress / max degrees.
 */
public class SeekArc extends View {
	private static final int TRACK_COLOR = 0xFFDDDDDD;
	private static final int PROGRESS_COLOR = 0xFF6ED18B;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	/**
	 * Defaults to 100; a max of 0 or less draws the track only.
	 */
	private int max = 100;
	/**
	 * A value above max draws as a full circle; 0 or less draws no green arc.
	 */
	private int progress;
	private int progressWidth;

	public SeekArc(Context context) {
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(TRACK_COLOR);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(PROGRESS_COLOR);
		// 4 dp by default, which is 12 px at density 3.
		setProgressWidth((int) (4 * context.getResources().getDisplayMetrics().density));
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	/** Sets the stroke width of both arcs, in pixels. */
	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
		trackPaint.setStrokeWidth(progressWidth);
		progressPaint.setStrokeWidth(progressWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The stroke is centred on the circle, so half of it on each side has to fit in the view.
		float size = Math.min(width, height) - progressWidth;
		// Nothing is drawn when the view is too small to hold the stroke.
		if (size <= 0) {
			return;
		}
		// Centres the square: a 200x100 content area with an 8 px stroke gives size 92, left =
		// paddingLeft + 54 and top = paddingTop + 4.
		float left = getPaddingLeft() + (width - size) / 2f;
		float top = getPaddingTop() + (height - size) / 2f;
		arcRect.set(left, top, left + size, top + size);
		// A 360 degree sweep draws the whole ring whatever the start angle.
		canvas.drawArc(arcRect, 0, 360, false, trackPaint);
		if (max > 0 && progress > 0) {
			float sweep = 360f * Math.min(progress, max) / max;
			// Canvas angles start at three o'clock and grow clockwise, so -90 is twelve o'clock;
			// 25 of 100 sweeps 90 degrees.
			canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
		}
	}
}
